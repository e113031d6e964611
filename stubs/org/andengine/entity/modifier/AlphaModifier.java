// Stand-in for AndEngine (GLES2): fades an entity's alpha from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseDurationModifier;

public class AlphaModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
    private final float mFrom, mTo;

    public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
        this(pDuration, pFromAlpha, pToAlpha, null);
    }

    public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha, IEntityModifierListener pListener) {
        super(pDuration, pListener, null);
        mFrom = pFromAlpha;
        mTo = pToAlpha;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
        pItem.setAlpha(mFrom + (mTo - mFrom) * pPercentage);
    }
}
