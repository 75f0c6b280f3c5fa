/*
 * Loads a unit tree from the XML path in the first argument, or from the default file, and treats
 * the root as a Frame. It binds the Units constants to the descendants whose ids match, so one
 * listener handles them all. A press on the order unit shows the dialog bound to orderDialog and,
 * when show returns true, prints each child's id and value. The frame is shown later on the Swing
 * event thread.
 */
import java.io.FileInputStream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.norderia.swingfast.CheckBox;
import com.norderia.swingfast.ColorField;
import com.norderia.swingfast.FloatFieldInterface;
import com.norderia.swingfast.FormDialog;
import com.norderia.swingfast.Frame;
import com.norderia.swingfast.StringFieldInterface;
import com.norderia.swingfast.SwingFast;
import com.norderia.swingfast.XmlUnit;

/**
 * Loads example.xml, binds its units to an enum and shows the master frame. The Order button opens
 * the dialog; Ok prints its values.
 */
public class Example {

    enum Units {
        colour, order, orderDialog
    }

    public static void main(String[] args) throws Exception {
        // The cast needs the root element to declare a Frame; load returns null for an unknown
        // root tag.
        Frame frame = (Frame) SwingFast.load(new FileInputStream(args.length > 0 ? args[0] : "example/example.xml"));
        frame.setEnumBinding(Units.values(), (enm, unit, src) -> {
            if (enm == Units.colour) {
                // substring(2) drops the first two hex digits, so ff336699 prints as #336699.
                System.out.println("colour = #" + Integer.toHexString(((ColorField) unit).getComponentIntValue()).substring(2));
            } else if (enm == Units.order) {
                // Looked up on each press, by the constant's name as id, among the frame's
                // descendants.
                FormDialog dialog = (FormDialog) frame.getBoundUnit(Units.orderDialog);
                if (dialog.show()) {
                    for (XmlUnit field : dialog.getChildren())
                        System.out.println(field.getId() + " = " + valueOf(field));
                }
            }
        });
        SwingUtilities.invokeLater(() -> {
            frame.getComponent().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.show();
        });
    }

    static Object valueOf(XmlUnit field) {
        if (field instanceof StringFieldInterface)
            return ((StringFieldInterface) field).getStringValue();
        if (field instanceof FloatFieldInterface)
            return ((FloatFieldInterface) field).getFloatValue();
        // Any child that is neither a string nor a float field is taken to be a CheckBox.
        return ((CheckBox) field).value;
    }
}
