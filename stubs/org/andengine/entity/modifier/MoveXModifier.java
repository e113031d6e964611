// Stand-in for AndEngine (GLES2): moves an entity along x only.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseDurationModifier;

public class MoveXModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
    private final float mFromX, mToX;

    public MoveXModifier(float pDuration, float pFromX, float pToX) {
        this(pDuration, pFromX, pToX, null);
    }

    public MoveXModifier(float pDuration, float pFromX, float pToX, IEntityModifierListener pListener) {
        super(pDuration, pListener, null);
        mFromX = pFromX;
        mToX = pToX;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
        pItem.setX(mFromX + (mToX - mFromX) * pPercentage);
    }
}
