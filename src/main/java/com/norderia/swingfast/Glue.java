/*
 * Unit carrying an optional serialized Dimension size, null when unset.
 */
package com.norderia.swingfast;

import java.awt.Dimension;

public class Glue extends XmlUnit<XmlUnit> {

    @Serial
    public Dimension size = null;

}
