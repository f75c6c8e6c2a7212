/*
 * Turns "*"-separated puzzle records into list rows, each showing a title and an icon chosen by
 * the record's solved status. The constructor parses every record, drops those with status "2"
 * when hideSolved is set, and keeps titles, keys and icons in parallel arrays. That way list
 * position n matches keys[n].
 */
package com.draralia.free_quotes.games.fillinnum.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.free_quotes.R;

import java.util.Vector;

public class PuzzleListAdapter extends BaseAdapter {
	private Context context;
	private String[] titles;
	private String[] keys;
	private String[] rawEntries; 
	private int[] icons;
	private int[] statusIcons;

	public PuzzleListAdapter(Context c, String[] puzzleNames, boolean hideSolved)
	{
		// Keep a reference to the hosting activity's context
		context = c;
	    int i;
	    int index = 0;
	    
	    rawEntries = new String[puzzleNames.length];

	    Vector<Integer> iconsCol = new Vector<Integer>();
	    Vector<Integer> statusIconsCol = new Vector<Integer>();
	    Vector<String> titlesCol = new Vector<String>();
	    Vector<String> authorsCol = new Vector<String>();
	    Vector<String> timersCol = new Vector<String>();
	    Vector<String> keysCol = new Vector<String>();

	    for (i=0; i< puzzleNames.length; i++)
	      try{
	         rawEntries[i] = puzzleNames[i];
	         // Field 0 is the key, 1 goes to the timers list and picks the status icon, 2 is the
	         // author, 3 the title and 4 the solved status. A record with fewer than five fields
	         // throws, is printed and left out.
	         String[] pair = rawEntries[i].split("[*]");
	       	 String solved = pair[4];
	       	 if (!solved.equals("2") || !hideSolved)
	       	 {
	       	     // index always equals the vectors' size, so each add appends.
	       	     timersCol.add(index, pair[1]);
	       		 titlesCol.add(index, new String(pair[3]));
                 keysCol.add(index, new String(pair[0]));

	       		 authorsCol.add(index, new String(pair[2]));
	       		 // Status "0" and "1" each get their own icon; any other value gets the done icon.
	       		 iconsCol.add(index, solved.equals("0") ? R.drawable.ic_action_get_app : solved.equals("1") ? R.drawable.ic_editor_mode_edit : R.drawable.ic_action_done);
	       		 statusIconsCol.add(index, pair[1].equals("0") ? R.drawable.ic_action_alarm_on : R.drawable.no_img  );
	       		 index++;
	       	 }
	      }
	      catch (Exception ex)
	      {
	       	 ex.printStackTrace();
	      }

          this.titles= titlesCol.toArray(new String[titlesCol.size()]);
          this.keys = keysCol.toArray(new String[keysCol.size()]);
          this.icons = new int[iconsCol.size()];
          this.statusIcons = new int[iconsCol.size()];
	      String[] temp = titlesCol.toArray(new String[titlesCol.size()]);
	      for (index=0; index<iconsCol.size(); index++)
	      {
	        this.icons[index] = iconsCol.get(index);
	        try {
	           this.statusIcons[index] = statusIconsCol.get(index);
	        }
            catch (Exception ex)
            {
    		  ex.printStackTrace();
            }
	      }
	}
	
	/**
	 * Positions count only the records kept, so this maps a visible row back to its record's key.
	 */
	public String getKey(int position) {
	    return keys[position];	
	}
	
	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires an Activity context. A new row is inflated on every call, alternating
		// between two layouts by position parity.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
    	View view = new View(context);
    	view = inflater.inflate(position%2 == 0 ? R.layout.puzzle_grid_odd : R.layout.puzzle_grid, null);
    	TextView puzzle_title = view.findViewById(R.id.puzzle_title);
    	ImageView puzzle_status_img = view.findViewById(R.id.puzzle_status_image);
    	puzzle_title.setText(titles[position]);
    	puzzle_status_img.setImageResource(icons[position]);
    	return view;
    }
	
}
