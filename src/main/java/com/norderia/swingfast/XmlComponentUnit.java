package com.norderia.swingfast;

import java.awt.Component;
import java.util.function.Consumer;

import org.w3c.dom.Node;

/**
 * A unit that shows itself in one component, made the first time getComponent() is called.
 */
public abstract class XmlComponentUnit<P extends XmlUnit, C extends Component> extends XmlUnit<P> {

    C _component;

    protected abstract C createComponent();

    protected abstract void structureComponentCustom(C comp);

    protected abstract void updateComponentCustom(C comp);

    protected abstract void commitComponentCustom(C comp);

    /**
     * A unit built in code that was never marked structured is structured here first.
     */
    public C getComponent() {
        if (_component == null) {
            // The unit is structured first, so the children exist when the component is built and
            // laid out.
            if (!_structured) {
                structure(null);
                markStructured();
            }
            _component = createComponent();
            structureComponent(_component);
            // The new component shows the current values at once.
            updateComponentCustom(_component);
        }
        return _component;
    }

    /**
     * Subclass hook for what every component of a kind gets after structureComponentCustom.
     */
    protected void structureComponent(C comp) {
        structureComponentCustom(comp);
    }

    public boolean hasComponent() {
        return _component != null;
    }

    public void updateComponent() {
        updateComponent(true);
    }

    /**
     * Updates this component and, when children is true, every descendant component that exists.
     */
    public void updateComponent(boolean children) {
        // This component is created if needed; descendants are updated only if their components
        // already exist.
        updateComponentCustom(getComponent());
        if (children)
            forEachDescendant(this, unit -> unit.updateComponentCustom(unit._component));
    }

    /**
     * Runs the action on every descendant component unit whose component exists.
     */
    static void forEachDescendant(XmlUnit unit, Consumer<XmlComponentUnit> action) {
        for (Object child : unit.getChildren()) {
            if (child instanceof XmlComponentUnit && ((XmlComponentUnit) child).hasComponent())
                action.accept((XmlComponentUnit) child);
            // The walk continues below units that have no component.
            forEachDescendant((XmlUnit) child, action);
        }
    }

    /**
     * Commits this component and every descendant component that exists, then records the
     * checkpoint unless save is off.
     */
    public void commitComponent() {
        commitComponentCustom(getComponent());
        forEachDescendant(this, unit -> unit.commitComponentCustom(unit._component));
        // With save off, the old checkpoint stays, so xmlLoadCheckpoint goes back to the earlier
        // values.
        if (save)
            xmlSaveCheckpoint();
    }

    /**
     * Also shows the reloaded values in the component when it exists.
     */
    @Override
    public void xmlLoadCheckpoint() {
        // super also reloads the children, whose overrides update their own components.
        super.xmlLoadCheckpoint();
        if (hasComponent())
            updateComponentCustom(_component);
    }

    @Override
    protected void xmlPostLoadCallback(Node unit, State state) {
        super.xmlPostLoadCallback(unit, state);
        xmlPostLoadComponentCallback(unit, state);
    }

    protected void xmlPostLoadComponentCallback(Node unit, State state) {
    }

    /**
     * The nearest unit, this one or an ancestor, whose enum binding names this unit's id.
     */
    XmlUnit getBinder() {
        // The nearest binder wins, so a nested binding hides one further up that uses the same
        // name.
        for (XmlUnit unit = this; unit != null; unit = unit._parent) {
            if (unit.getBoundEnum(id) != null)
                return unit;
        }
        return null;
    }

    public boolean hasListener() {
        XmlUnit binder = getBinder();
        return binder != null && binder._enumListener != null;
    }

    @SuppressWarnings("unchecked")
    public void notifyListener(Object src) {
        XmlUnit binder = getBinder();
        // With no binder or no listener, nothing happens.
        if (binder != null && binder._enumListener != null)
            binder._enumListener.actionPerformed(binder.getBoundEnum(id), this, src);
    }
}
