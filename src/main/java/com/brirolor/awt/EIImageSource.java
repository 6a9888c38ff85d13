package com.brirolor.awt;

import java.awt.Image;

/**
 * Gives images by name; what a name maps to depends on the implementation.
 */
public interface EIImageSource
{
  // Returns the image with the given name
  Image getImageByName(String str);
}
