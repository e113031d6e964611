// Stand-in for AndEngine (GLES2): turns an entity by an angle (degrees) relative to where it is, step by step.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseDurationModifier;

public class RotationByModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
    private final float mAngle;
    private float mLastPercentage;

    public RotationByModifier(float pDuration, float pAngle) {
        super(pDuration, null, null);
        mAngle = pAngle;
    }

    @Override
    public void reset() {
        super.reset();
        mLastPercentage = 0;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
        pItem.setRotation(pItem.getRotation() + mAngle * (pPercentage - mLastPercentage));
        mLastPercentage = pPercentage;
    }
}
