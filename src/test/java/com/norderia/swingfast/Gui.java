package com.norderia.swingfast;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Test helpers: run on the event thread, act on a modal dialog from a timer, find components.
 */
class Gui {

    static XmlUnit load(String xml) throws Exception {
        return SwingFast.load(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Runs the call on the event thread and returns its result; a modal show() inside it pumps
     * events, so timers started with later() act on the dialog.
     */
    static <T> T onEdt(Callable<T> call) throws Exception {
        // The references carry the result and failure out of the lambda, which cannot assign local
        // variables.
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        // Must be called off the event thread, since invokeAndWait throws an Error when called on
        // it.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception ex) {
                // Caught here so the caller gets the call's own exception rather than one wrapped
                // by invokeAndWait.
                failure.set(ex);
            }
        });
        if (failure.get() != null)
            throw failure.get();
        return result.get();
    }

    /**
     * Runs the action once on the event thread after ms milliseconds.
     */
    static void later(int ms, Runnable action) {
        // A Swing Timer fires on the event thread, so the action runs there even while a modal
        // dialog is open.
        Timer timer = new Timer(ms, e -> action.run());
        // Without this the action would repeat every ms milliseconds.
        timer.setRepeats(false);
        timer.start();
    }

    /**
     * The visible dialog with that title, or null.
     */
    static JDialog dialog(String title) {
        for (Window window : Window.getWindows()) {
            // getWindows also lists windows that are hidden or disposed, hence the isVisible
            // check. title must not be null.
            if (window.isVisible() && window instanceof JDialog && title.equals(((JDialog) window).getTitle()))
                return (JDialog) window;
        }
        return null;
    }

    /**
     * The first button or menu item with that text inside the container, or null.
     */
    static AbstractButton button(Container container, String text) {
        // The search is depth first in component order, and a matching button is returned before
        // its own children are searched.
        for (Component comp : container.getComponents()) {
            if (comp instanceof AbstractButton && text.equals(((AbstractButton) comp).getText()))
                return (AbstractButton) comp;
            if (comp instanceof Container) {
                AbstractButton found = button((Container) comp, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * The first component of the class inside the container, or null.
     */
    static <T extends Component> T find(Container container, Class<T> cls) {
        for (Component comp : container.getComponents()) {
            if (cls.isInstance(comp))
                return cls.cast(comp);
            if (comp instanceof Container) {
                T found = find((Container) comp, cls);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
