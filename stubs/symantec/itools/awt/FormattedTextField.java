/*
 * Stand-in for the outside library's masked text field (symantec.itools.awt.FormattedTextField),
 * which no registry serves. Written for this project from its callers: a java.awt.TextField that
 * takes only what its mask allows. In the mask, '9' stands for a digit, 'N' for a letter or digit,
 * 'A' for a letter and 'X' for any character; every other mask character is a literal that the
 * field inserts by itself while the user types.
 */
package symantec.itools.awt;

import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

public class FormattedTextField extends TextField
{
	private String m_mask = "";

	public FormattedTextField()
	{
		super();
		enableEvents(java.awt.AWTEvent.KEY_EVENT_MASK);
	}

	public void setMask(String aMask)
	{
		m_mask = (aMask != null) ? aMask : "";
	}

	/**
	 * The text laid into the mask: the typed characters in the placeholder positions and the
	 * literals between them, up to the last typed character.
	 */
	public String getFormattedText()
	{
		String text = getText();
		if (m_mask.length() == 0)
			return text;
		StringBuffer data = new StringBuffer();
		for (int i = 0; i < text.length(); i++)
		{
			boolean literalHere = i < m_mask.length() && !isPlaceholder(m_mask.charAt(i))
					&& m_mask.charAt(i) == text.charAt(i);
			if (!literalHere)
				data.append(text.charAt(i));
		}
		StringBuffer out = new StringBuffer();
		int d = 0;
		for (int i = 0; i < m_mask.length() && d < data.length(); i++)
		{
			char m = m_mask.charAt(i);
			if (isPlaceholder(m))
				out.append(data.charAt(d++));
			else
				out.append(m);
		}
		return out.toString();
	}

	protected void processKeyEvent(KeyEvent e)
	{
		if (e.getID() == KeyEvent.KEY_TYPED && m_mask.length() > 0)
		{
			char c = e.getKeyChar();
			if (c != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c))
			{
				e.consume();
				typeChar(c);
			}
		}
		super.processKeyEvent(e);
	}

	private void typeChar(char c)
	{
		String text = getText();
		int start = Math.min(getSelectionStart(), text.length());
		int end = Math.min(getSelectionEnd(), text.length());
		String before = text.substring(0, start);
		String after = text.substring(end);
		int pos = before.length();
		// Literals at the caret are put in for the user.
		StringBuffer insert = new StringBuffer();
		while (pos < m_mask.length() && !isPlaceholder(m_mask.charAt(pos))
				&& m_mask.charAt(pos) != c)
		{
			insert.append(m_mask.charAt(pos));
			pos++;
		}
		if (pos >= m_mask.length()
				|| (isPlaceholder(m_mask.charAt(pos)) && !accepts(m_mask.charAt(pos), c)))
		{
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		insert.append(c);
		String result = before + insert + after;
		if (result.length() > m_mask.length())
			result = result.substring(0, m_mask.length());
		setText(result);
		setCaretPosition(Math.min(pos + 1, result.length()));
	}

	private static boolean isPlaceholder(char m)
	{
		return m == '9' || m == 'N' || m == 'A' || m == 'X';
	}

	private static boolean accepts(char m, char c)
	{
		switch (m)
		{
			case '9':
				return Character.isDigit(c);
			case 'N':
				return Character.isLetterOrDigit(c);
			case 'A':
				return Character.isLetter(c);
			default:
				return true;
		}
	}
}
