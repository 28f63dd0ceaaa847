package action;

import factory.ObjectFactory;

/** Builds an action; remembers the factory entry it was made from. */
public class ActionBuilder {
    private ObjectFactory entry;

    public void bind(ObjectFactory entry) {
        this.entry = entry;
    }
}
