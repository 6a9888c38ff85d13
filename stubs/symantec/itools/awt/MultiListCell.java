/*
 * Part of the stand-in for the outside library's multi-column list (see MultiList), which no
 * registry serves. Written for this project: one cell of a MultiList, holding a text, an image or
 * both. MultiList.addCell takes subclasses that carry more (a date to sort on, say); a column
 * sorter given to MultiList.setDefaultColumnSorter compares two such cells.
 */
package symantec.itools.awt;

import java.awt.Image;

public class MultiListCell
{
	protected String text;
	protected Image image;

	public MultiListCell(String aText)
	{
		text = aText;
	}

	public MultiListCell(Image anImage)
	{
		image = anImage;
	}

	public String getText()
	{
		return text;
	}

	public Image getImage()
	{
		return image;
	}
}
