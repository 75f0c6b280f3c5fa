package com.norderia.swingfast;

import java.awt.Component;

/**
 * An item that a CollectionPane shows as a thumbnail.
 */
public interface ThumbnailProvider
{
    /**
     * The component should fit within maxWidth by maxHeight.
     */
    public Component getThumbnailComponent(int maxWidth, int maxHeight);

    public String getThumbnailComponentTooltip();
}
