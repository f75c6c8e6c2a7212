/*
 * Clue holds one clue's text, its grid position as row and column, and a solved flag; toString
 * renders them as solved[row:column] text.
 */
package com.draralia.free_quotes.games.fillinnum.model;

import java.io.Serializable;

public class Clue  implements Serializable
 {

   public int    row       = 0;
   public int    column    = 0;
   public String text     ;
   public boolean        solved = false;

   @Override
   public String toString()
   {
      StringBuilder s = new StringBuilder();
      s.append(solved + "[" + row + ":" + column + "]" + " " + text);
      return s.toString();
   }


}
