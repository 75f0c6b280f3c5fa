package com.norderia.swingfast;

import java.awt.Color;
import java.awt.Dimension;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A unit: an id, a label, a parent and ordered children. Fields marked Serial are its settings and
 * fields marked SerialStar its values; both are set from the attributes of the XML element that
 * declares the unit.
 */
public class XmlUnit<P extends XmlUnit> {

    /**
     * A setting, read from the attribute of the same name.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Serial {
    }

    /**
     * A value, read from the attribute of the same name and kept in the checkpoint.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface SerialStar {
    }

    /**
     * Why xmlPostLoadCallback runs: the unit was just loaded, or its checkpoint was reloaded.
     */
    public enum State {
        STRUCTURE,
        CHECKPOINT,
    }

    @Serial
    public String id;
    @Serial
    public String label;
    /**
     * If false, commits do not record a new checkpoint.
     */
    @Serial
    public boolean save = true;

    XmlUnit _parent;
    ArrayList<XmlUnit> _children = new ArrayList<XmlUnit>();
    boolean _structured = false;
    /**
     * The checkpoint is null until markStructured records it.
     */
    HashMap<Field, Object> _checkpoint;
    Enum[] _enums;
    EnumListener _enumListener;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The label, else the id, else "".
     */
    public String getLabelToDisplay() {
        if (label != null)
            return label;
        return id != null ? id : "";
    }

    public void addChild(XmlUnit child) {
        // The child is not removed from the list of any earlier parent.
        child._parent = this;
        _children.add(child);
    }

    public boolean hasChildren() {
        return !_children.isEmpty();
    }

    public List<XmlUnit> getChildren() {
        // This is the live list, not a copy.
        return _children;
    }

    public XmlUnit getFirstChild() {
        return hasChildren() ? _children.get(0) : null;
    }

    /**
     * The first direct child of the class with the id; a null id matches any.
     */
    public XmlUnit getFirstChildOfClass(Class<?> cls, String id) {
        for (XmlUnit child : _children) {
            if (cls.isInstance(child) && (id == null || id.equals(child.id)))
                return child;
        }
        return null;
    }

    /**
     * Adds the direct children of the class to list.
     */
    @SuppressWarnings("unchecked")
    public void getChildrenOfClass(Class<?> cls, List list) {
        for (XmlUnit child : _children) {
            if (cls.isInstance(child))
                list.add(child);
        }
    }

    /**
     * Makes one child per child element, in order. Overrides read the settings, which are set
     * before this runs.
     */
    protected void structure(Element elmt) {
        // A unit built in code is structured with a null element and gets no children here.
        if (elmt == null)
            return;
        NodeList nodes = elmt.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                XmlUnit child = xmlCreate((Element) nodes.item(i));
                // Unknown tags are logged and skipped.
                if (child != null)
                    addChild(child);
            }
        }
    }

    /**
     * Marks the unit structured and records the values of the unit and its descendants.
     */
    public void markStructured() {
        _structured = true;
        xmlSaveCheckpoint();
    }

    void xmlSaveCheckpoint() {
        _checkpoint = new HashMap<Field, Object>();
        // getDeclaredFields lists only one class's own fields, so the walk climbs to every
        // superclass.
        for (Class<?> cls = getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (!field.isAnnotationPresent(SerialStar.class))
                    continue;
                try {
                    field.setAccessible(true);
                    _checkpoint.put(field, field.get(this));
                } catch (IllegalAccessException ex) {
                    getLogger().log(Level.SEVERE, ex.getMessage(), ex);
                }
            }
        }
        // Each child keeps its own checkpoint.
        for (XmlUnit child : _children)
            child.xmlSaveCheckpoint();
    }

    /**
     * Puts the recorded values back into the unit and its descendants.
     */
    public void xmlLoadCheckpoint() {
        if (_checkpoint != null) {
            for (Field field : _checkpoint.keySet()) {
                try {
                    // The keys are the Field objects made accessible in xmlSaveCheckpoint, so no
                    // new setAccessible is needed.
                    field.set(this, _checkpoint.get(field));
                } catch (IllegalAccessException ex) {
                    getLogger().log(Level.SEVERE, ex.getMessage(), ex);
                }
            }
        }
        // The callback runs once this unit's values are back and before its children reload.
        xmlPostLoadCallback(null, State.CHECKPOINT);
        for (XmlUnit child : _children)
            child.xmlLoadCheckpoint();
    }

    protected void xmlPostLoadCallback(Node unit, State state) {
    }

    /**
     * Binds each constant to the descendant whose id is its name. The listener hears from the
     * bound component units.
     */
    public void setEnumBinding(Enum[] enms, EnumListener listener) {
        // A later call replaces both the constants and the listener.
        _enums = enms;
        _enumListener = listener;
    }

    public XmlUnit getBoundUnit(Enum enm) {
        // The constant must be in this unit's own binding.
        if (_enums == null || !Arrays.asList(_enums).contains(enm))
            return null;
        return findDescendant(enm.name());
    }

    XmlUnit findDescendant(String id) {
        for (XmlUnit child : _children) {
            // The search is depth first in child order: a child is matched before its descendants,
            // and this unit itself is never matched.
            XmlUnit unit = id.equals(child.id) ? child : child.findDescendant(id);
            if (unit != null)
                return unit;
        }
        return null;
    }

    /**
     * The constant of this unit's binding that names the id, or null.
     */
    Enum getBoundEnum(String id) {
        if (_enums != null) {
            for (Enum enm : _enums) {
                if (enm.name().equals(id))
                    return enm;
            }
        }
        return null;
    }

    public Logger getLogger() {
        return Logger.getLogger(getClass().getName());
    }

    public void logErrorLine(String line) {
        getLogger().severe(line);
    }

    /**
     * Builds the unit an element declares: a plain tag names a class of this package, a dotted one
     * a full class name. Returns null for an unknown tag.
     */
    static XmlUnit xmlCreate(Element elmt) {
        String tag = elmt.getTagName();
        // "TextField" becomes "com.norderia.swingfast.TextField", while "my.pkg.Widget" is used as
        // is.
        String name = tag.contains(".") ? tag : XmlUnit.class.getPackageName() + "." + tag;
        XmlUnit unit;
        try {
            // Every unit class needs a no-argument constructor; a class that is not an XmlUnit
            // raises ClassCastException.
            unit = (XmlUnit) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException ex) {
            Logger.getLogger(XmlUnit.class.getName()).severe("Unknown unit " + tag);
            return null;
        }
        NamedNodeMap attrs = elmt.getAttributes();
        // Attributes are set before structure, so overrides of structure can read the settings.
        for (int i = 0; i < attrs.getLength(); i++)
            unit.xmlSetAttribute(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        unit.structure(elmt);
        // The checkpoint is recorded after the children exist, so it covers them.
        unit.markStructured();
        unit.xmlPostLoadCallback(elmt, State.STRUCTURE);
        return unit;
    }

    void xmlSetAttribute(String name, String text) {
        // A subclass field hides a superclass field with the same name.
        for (Class<?> cls = getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(name);
                // A field found without a marking does not end the search; a marked field further
                // up with that name can still be set.
                if (!field.isAnnotationPresent(Serial.class) && !field.isAnnotationPresent(SerialStar.class))
                    continue;
                field.setAccessible(true);
                field.set(this, xmlConvert(field.getType(), text));
                return;
            } catch (NoSuchFieldException ex) {
                // look in the superclass
            } catch (Exception ex) {
                // A bad value is logged and the field keeps its old value.
                logErrorLine("Bad value '" + text + "' for " + name + " of " + getClass().getSimpleName());
                return;
            }
        }
        logErrorLine("Unknown attribute " + name + " of " + getClass().getSimpleName());
    }

    @SuppressWarnings("unchecked")
    static Object xmlConvert(Class<?> type, String text) throws Exception {
        if (type == String.class)
            return text;
        if (type == int.class)
            return Integer.parseInt(text);
        if (type == float.class)
            return Float.parseFloat(text);
        if (type == boolean.class) {
            // Only the exact lowercase "true" or "false" is accepted, though parseBoolean would
            // take any case.
            if (!text.equals("true") && !text.equals("false"))
                throw new IllegalArgumentException(text);
            return Boolean.parseBoolean(text);
        }
        if (type.isEnum())
            return Enum.valueOf((Class<Enum>) type, text);
        if (type == String[].class)
            return text.split(ComboBox.ITEM_SEPARATOR);
        if (type == Color.class)
            return Color.decode(text);
        if (type == Dimension.class) {
            String[] parts = text.split(",");
            // "120, 40" gives 120x40; fewer than two parts throws and is logged.
            return new Dimension(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        }
        if (type == Date.class)
            return new SimpleDateFormat("yyyy-MM-dd").parse(text);
        // Other field types cannot be set from XML.
        throw new IllegalArgumentException(type.getName());
    }
}
