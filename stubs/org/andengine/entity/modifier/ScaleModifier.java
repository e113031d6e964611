// Stand-in for AndEngine (GLES2): scales an entity (both axes) from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseDurationModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
    private final float mFrom, mTo;

    public ScaleModifier(float pDuration, float pFromScale, float pToScale, IEaseFunction pEaseFunction) {
        super(pDuration, null, pEaseFunction);
        mFrom = pFromScale;
        mTo = pToScale;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
        pItem.setScale(mFrom + (mTo - mFrom) * pPercentage);
    }
}
