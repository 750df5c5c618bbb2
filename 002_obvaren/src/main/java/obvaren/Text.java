package obvaren;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Hashtable;
import java.util.Vector;

/**
  Class to handle text handling methods
*/
public class Text {
    
   public Text() {
      super();
   }

   
   /**
     Calculate the total length in points of a given string
     when rendered with the specified font. The method is
     used to extract the font rendering dimensions, for the
     purposes of calculating the needed paragraph width.
   
     @param   string  The input string to be calculated
     @param   font    The output font for string measurements
     @return  Array containing the caluclated string width 
              and height as points for array elements 0 and 1
   */

   protected double[] calcString(String string, Font font) {

      // Render context without transform, antialiasing or fractional metrics
      FontRenderContext frc =
         new FontRenderContext(null, false, false);
      // Layout of the whole string
      TextLayout layout = new TextLayout(string, font, frc);

      // The TextLayout above throws IllegalArgumentException for an empty string, so at least one
      // character is needed. Element 0 is the width and element 1 is the height.
      double[] point = new double[2];

      // String width
      point[0] = layout.getAdvance();
      // String height
      point[1] = layout.getAscent()+layout.getDescent()+layout.getLeading();
      // An ascent of 10, a descent of 3 and a leading of 1 give 14.
      return point;
   }


   /**
     Returns a Vector object reference containing a list
     of the available font names present for the
     text rendering purpose. The first family name
     reported by the environment is skipped.

     @return java.util.Vector reference to the list
             of available font name strings
   */

   protected Vector getAvailableFontNameList() {
      GraphicsEnvironment env =
         GraphicsEnvironment.getLocalGraphicsEnvironment();
      String[] fontNames = env.getAvailableFontFamilyNames();
      Vector fontList = new java.util.Vector();
      // Starts at 1 to skip the first family. An empty array gives an empty Vector.
      for(int i =1; i<fontNames.length;++i) {
         fontList.addElement(fontNames[i]);
      }
      return fontList;
   }


   /**
     Returns the height in points of the first non-null
     TextLayout object of a paragraph, computed as the
     sum of its ascent, descent and leading.

     @param   paragraph  Java Vector containing TextLayout
                         objects, broken in to lines using
                         the lineBreakParagraph() method
     @return  Font height in points for the first line of
              the paragraph, or 0 if there is none
   */

   protected double getFirstLineHeight(Vector paragraph) {
      // A paragraph with no non-null entries also returns 0.
      if (paragraph == null) {
         return 0.0;
      }
      int lines = paragraph.size();
      double linePos = 0;
      // Null entries mark empty lines from lineBreakParagraphs and are skipped.
      for (int i=0; i<lines; ++i) {
         // Get the current line object
         TextLayout layout = (TextLayout)paragraph.elementAt(i);
         // Height of the first non-empty line
         if (layout != null) {
            linePos = layout.getAscent() + layout.getDescent() +
               layout.getLeading();
            break;
         }
      }
      return linePos;
   }


   /**
     Returns the vertical offset in points of the first
     non-null text layout object in the list of text layout
     objects returned from the lineBreakParagraph
     method.
    
     @param paragraph  List of TextLayout objects
     @return           The shape edge to baseline
                       distance in points
   */

   protected double getFirstVerticalOffset(Vector paragraph) {
      if (paragraph == null) {
         return 0.0;
      }
      int lines = paragraph.size();
      // Vertical offset of the 1st line
      double linePos = 0;
      // Null entries, which are empty-line placeholders, are skipped as in getFirstLineHeight.
      for (int i=0; i<lines; ++i) {
         // Get the current line object
         TextLayout layout = (TextLayout)paragraph.elementAt(i);
         // Offset of the first non-empty line
         if (layout != null) {
           linePos = getVerticalOffset(layout);
            break;
         }
      }
      return linePos;
   }


   /**
     Returns the edge of the shape to baseline distance
     in points for a given single Textlayout object,
     computed as the ascent plus half of the leading.

     @param  layout   The TextLayout object to be quered for the
                      edge vertical offset
     @return          Distance in points of the upper edge of the
            visual shape of the font to baseline vertical
            offset
   */

   protected double getVerticalOffset(TextLayout layout) {
      if (layout == null) {
         return 0.0;
      }
      // An ascent of 10 and a leading of 2 give 11.
      return layout.getAscent()+layout.getLeading()/2.0f;
   }


   /**
    Breaks a paragraph of text into lines that will each fit
    within a specified width.

    @param     paragraph   The input text string to be formated
    @param     width       The maximum width allowed for the
                           line breaking
    @param     font        The font used for the text rendering
    @return    Vector reference containing the text layout
               objects which present the text format with
               the given parameters
   */

   protected Vector lineBreakParagraph(String paragraph, double width,
                                            Font font) {
      // AttributedString throws IllegalArgumentException for empty text with a non-empty attribute
      // map, so the paragraph must not be empty.
      Vector paragraphLines = new Vector(1);

      Hashtable attributes = new Hashtable();

      attributes.put(TextAttribute.FONT, font);
    
      AttributedString as = new AttributedString(paragraph,attributes);

      AttributedCharacterIterator aci = as.getIterator();

      // Begin and end index of the text iteration area
      int p_start = aci.getBeginIndex();
      int p_end = aci.getEndIndex();

      // Render context without transform, antialiasing or fractional metrics
      FontRenderContext frc =
         new FontRenderContext(null,
                               false,
                               false);

      LineBreakMeasurer lm = new LineBreakMeasurer(aci,
                                                   frc);

      /*
        Start measurement cursor at the beginning of the text
      */
      lm.setPosition(p_start);

      // nextLayout always advances at least one character, so a width narrower than one glyph
      // still ends the loop, with one character per line.
      while (lm.getPosition() < p_end) {
         // Get the next line fitting within the width
         TextLayout layout = lm.nextLayout((float)width);

         // Store the line layout
         if (layout != null) {
            paragraphLines.addElement(layout);
         }
      }
      return paragraphLines;
   }


   /**
     Breaks identifies the newline '\n' characters from
     the input paragraph string and makes repetive
     calls to the lineBreakParagraph() method with each
     successfull paragraph line end. Tabs are replaced
     with eight spaces.

     @param paragraph The multiline paragraph string
     @return         The Vector reference to the text
                     layout instances
   */

   protected Vector lineBreakParagraphs(String paragraph,
                                             double width,
                                             Font font) {
      Util util = new Util();
      // Needed line separator characters
      String LF = "\n";

      Vector paraTokens = new Vector(1);
      Vector layouts = new Vector();

      // A null paragraph throws NullPointerException at the tab check below.
      String paragraph_s = paragraph;

      // Tabs are expanded before splitting, so line widths are measured with the spaces.
      if (paragraph_s.indexOf('\t') != -1) {
        paragraph_s = util.replaceString(paragraph_s,"\t","        ");
      }

      // Each pass keeps element 0 and continues with element 1, so element 1 must drop that LF or
      // the loop never ends.
      while (paragraph_s.indexOf(LF) >= 0) {
         String[] paragraphTokens = util.parseString1(paragraph_s,LF);
         paraTokens.addElement(paragraphTokens[0]);
         paragraph_s = paragraphTokens[1];
      }
      // Text ending in "\n" adds no trailing empty line, but a "\n\n" inside the text still gives
      // one.
      if (paragraph_s.length() > 0) {
         paraTokens.addElement(paragraph_s);
      }

      String str = "";
      for (int i=0; i<paraTokens.size(); ++i) {
         str = (String)paraTokens.elementAt(i);
         if (str.length() > 0) {
            // The length check also keeps the empty string away from lineBreakParagraph.
            layouts.addAll(lineBreakParagraph(str, width, font));
         } else {
            /* Empty line, append the vector with null entry
               as a dummy text layout instance */
            layouts.addElement(null);
         }
      }

      return layouts;
   }

}
