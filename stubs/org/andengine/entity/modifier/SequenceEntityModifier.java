// Stand-in for AndEngine (GLES2): entity modifiers run one after the other.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.SequenceModifier;

public class SequenceEntityModifier extends SequenceModifier<IEntity> implements IEntityModifier {
    public SequenceEntityModifier(IEntityModifier... pEntityModifiers) {
        super(null, pEntityModifiers);
    }
}
