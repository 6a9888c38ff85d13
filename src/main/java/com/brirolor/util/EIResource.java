/*
 * Holds one process-wide language setting in a static field and formats and parses dates by it.
 * French, German, Italian, Spanish and English use day-first order with "/" ("." for German),
 * while EnglishOther, Japanese and any other value use month-first order. separateMDY reads back
 * the same orders, and compareDate builds sortable strings from its result. setLanguageID is
 * protected, so only subclasses and classes in this package can change the language.
 */
package com.brirolor.util;

import java.util.StringTokenizer;

public abstract class EIResource
{
	private static int LanguageID =0;
	
  	public final static int EnglishOther 	  	=0;	
  	public final static int French 				=1;	//	France
  	public final static int German 				=2;	//	Germany
  	public final static int Italian 			=3;	//	Italy
  	public final static int Japanese 			=4;	//	Japan
  	public final static int Spanish 			=5;	//	Spain
  	public final static int English 			=6;
  
  	public final static String Languages[] =
  		{"EnglishOther", "French", "German", "Italian", "Japanese", "Spanish", "English"};
  	
  	public static int getLanguage()
  	{
  		return LanguageID;
  	}
  	
	protected static void setLanguageID(int aLanguage)
	{
		// Clamps the id into the table. For example, -3 becomes 0 (EnglishOther) and 9 becomes 6
		// (English).
		LanguageID = java.lang.Math.min(Languages.length-1, java.lang.Math.max(0, aLanguage));
	}
 
	public static String formatDate(int aYear, int aMonth, int aDay)
	{
		char c ='/';
		
		switch (LanguageID)
		{
			default:
			case EnglishOther:
			case Japanese:
				break;
				
			case French:
			case Spanish:
			case Italian:
			case English:
				return NormalizeString(aDay) + c + NormalizeString(aMonth) + c + NormalizeString(aYear);
			
			case German:
				c ='.';
				return NormalizeString(aDay) + c + NormalizeString(aMonth) + c + NormalizeString(aYear);
		}
		
		// Month-first order, for example 12, 31, 99 gives "12/31/99".
		return NormalizeString(aMonth) + c + NormalizeString(aDay) + c + NormalizeString(aYear);
	}
	
	public static String formatTime(int aHour, int aMinute, int aSecond)
	{
		char c =':';
		
		switch (LanguageID)
		{
			default:
			case English:
			case EnglishOther:
			case French:
			case German:
			case Italian:
			case Japanese:
			case Spanish:
				break;
		}
		
		// Every case breaks, so all languages give the same output: 9, 5, 30 becomes "09:05:30".
		return NormalizeString(aHour) + c + NormalizeString(aMinute)
			+ c + NormalizeString(aSecond);
	}
	
	/**
	 * Pads only values from 0 to 9. For example, 7 gives "07", while -3 and 2024 are returned
	 * unchanged.
	 */
	static public String NormalizeString(int i)
	{
		String temp =String.valueOf(i);

		if (i < 10 && i >=0)
		{
			temp ="0" + temp;
		}

		return temp;
	}
	
	/**
	 * Splits on any of "/", "." or "-" and returns {year, month, day}, with "" for missing parts.
	 * Under EnglishOther, "12/31/99" gives {"99","12","31"}.
	 */
	public static String[] separateMDY(String aDate)
	{
		String[] result =new String[3];
		String Month ="";
		String Day ="";
		String Year="";
		
		StringTokenizer token =new StringTokenizer(aDate, "/.-");
		
		switch (LanguageID)
		{
			default:
			case EnglishOther:
			case Japanese:
				
				if (token.hasMoreTokens()) Month =token.nextToken();
				if (token.hasMoreTokens()) Day =token.nextToken();
				if (token.hasMoreTokens()) Year =token.nextToken();
				break;
				
			case French:
			case German:
			case Spanish:
			case Italian:
			case English:
				
				if (token.hasMoreTokens()) Day =token.nextToken();
				if (token.hasMoreTokens()) Month =token.nextToken();
				if (token.hasMoreTokens()) Year =token.nextToken();
				break;
		}
		result[0] =Year;
		result[1] =Month;
		result[2] =Day;

		return result;
	}

	public static int compareDate(String date1, String date2)
	{
		String newDate1, newDate2;
		
		String[] result =separateMDY(date1);
		
		// Years that compare below "70" as strings get a "Z" prefix, which sorts after every
		// digit. For example, "05" becomes "Z05" and sorts after "99". Comparison is by string, so
		// the parts must be zero-padded to equal widths for the order to hold.
		if (result[0].compareTo("70") <0)
		{
			result[0] ="Z" + result[0];
		}
	
		newDate1 =result[0] + result[1] + result[2];
		
		result =separateMDY(date2);
		
		if (result[0].compareTo("70") <0)
		{
			result[0] ="Z" + result[0];
		}
		
		newDate2 =result[0] + result[1] + result[2];
		
		return newDate1.compareTo(newDate2);
	}
	
	//	Substitute format string with %s as substitute
	public static String formatString(String aFormat, String aArg)
	{
		// Replaces only the first "%s". For example, "Hi %s!" with "there" gives "Hi there!".
		int index =aFormat.indexOf("%s");
		
		if (index ==-1)
		{
			return aFormat;
		}
		
		String prefix =aFormat.substring(0, index);
		String suffix =aFormat.substring(index+2, aFormat.length());
		
		return prefix + aArg + suffix;
	}

}
