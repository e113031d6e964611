// Stand-in for AndEngine (GLES2): a node of the entity tree (position = top-left corner relative to the parent).
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public interface IEntity {
    IEntity getParent();

    void setParent(IEntity pEntity);

    boolean hasParent();

    void attachChild(IEntity pEntity);

    boolean detachChild(IEntity pEntity);

    void detachChildren();

    int getChildCount();

    IEntity getChildByIndex(int pIndex);

    void onAttached();

    void onDetached();

    int getZIndex();

    void setZIndex(int pZIndex);

    void sortChildren();

    boolean isVisible();

    void setVisible(boolean pVisible);

    float getAlpha();

    void setAlpha(float pAlpha);


    void setColor(Color pColor);


    float getX();

    float getY();

    void setX(float pX);

    void setY(float pY);

    void setPosition(float pX, float pY);

    float getRotation();

    void setRotation(float pRotation);

    void setRotationCenter(float pRotationCenterX, float pRotationCenterY);

    float getScaleX();

    float getScaleY();

    void setScale(float pScale);

    Object getUserData();

    void setUserData(Object pUserData);

    void registerEntityModifier(IEntityModifier pEntityModifier);

    boolean unregisterEntityModifier(IEntityModifier pEntityModifier);

    void clearEntityModifiers();


    void registerUpdateHandler(IUpdateHandler pUpdateHandler);

    boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

    void clearUpdateHandlers();

    void onUpdate(float pSecondsElapsed);

    /**
     * In this stub's Entity, both conversions use only position and scale and leave rotation out,
     * unlike AndEngine, whose transformation matrix also applies rotation.
     */
    float[] convertLocalToSceneCoordinates(float pX, float pY);

    float[] convertSceneToLocalCoordinates(float pX, float pY);
}
