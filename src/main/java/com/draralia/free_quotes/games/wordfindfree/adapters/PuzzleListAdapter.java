/*
 * Turns star-separated puzzle records into a list of rows, each showing a title and a status icon.
 * The constructor parses every entry once and keeps the matching ones in input order. It fills
 * parallel arrays indexed by list position, so keyAt(position) returns the key of the row shown at
 * that position. getView reads only the titles and status images, and getCount follows the number
 * of kept entries, not the number passed in.
 */
package com.draralia.free_quotes.games.wordfindfree.adapters;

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
	private int[] statusImages;
	private String[] titles;
	private String[] rawEntries;
	private String[] keys;
	private int[] backgrounds;
	
	/**
	 * Create a list of puzzles
	 * @param context
	 * @param entries	Puzzles entries
	 * @param skipResolved	Skip puzzles already resolved
	 */
	public PuzzleListAdapter(Context context, String [] entries, boolean skipResolved){
		this.context = context;
		int len = entries.length;
		
		Vector<Integer> stat = new Vector<Integer>();
		Vector<Integer> back = new Vector<Integer>();
		Vector<String> tit	= new Vector<String>();
		Vector<String> dat	= new Vector<String>();
		Vector<String> ent	= new Vector<String>();
		Vector<String> ke	= new Vector<String>();
				
		this.rawEntries = new String[len];
		int outIdx		=0;
		
		for(int i=0 ; i < len; i++){
			String ico = null;
			String key = null;
			String date = null;
			String status = null;
			String backg = null;
			String title = null;
			
			try{
				this.rawEntries[i] = entries[i];
				// A record splits on '*' into the key at index 0, the date at 2, the title at 3
				// and the status at 4. One with fewer than five parts fails at parts[4], is caught
				// below and gets no row.
				String [] parts = rawEntries[i].split("[*]"); 
				ico=new String(parts[4]);
				// With skipResolved set, entries with status "2" are dropped; outIdx counts only
				// kept rows, so list positions stay dense.
				if (!ico.equals("2") || !skipResolved){
					title = new String(parts[3]);
					key	  = new String(parts[0]);
					date  = new String(parts[2]);
					status= ico;
					backg= ico;
					
					tit.add(outIdx,title);
					ke.add(outIdx,key);
					dat.add(outIdx,date);
					// Status "0" maps to the download icon, "1" to the edit icon, and any other
					// value, such as "2", to the done icon.
					stat.add(outIdx,(status.equals("0") ? R.drawable.ic_action_get_app : (status.equals("1") ? R.drawable.ic_editor_mode_edit : R.drawable.ic_action_done)));
					back.add(outIdx,(backg.equals("0") ? R.drawable.ic_action_alarm_on : R.drawable.no_img));
					outIdx++;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}		
		}
		this.titles = tit.toArray(new String[tit.size()]);
		this.keys = ke.toArray(new String[ke.size()]);
		
		this.statusImages = new int[stat.size()];
		this.backgrounds = new int[stat.size()];
		String[] titleArray = tit.toArray(new String[tit.size()]);
		
		for(int i=0;i < stat.size(); i++){
			this.statusImages[i] = stat.get(i);
			try{
				this.backgrounds[i] = (back.get(i));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public String keyAt (int position){
		return keys[position];
	}
	
	@Override
	public int getCount() {
		return this.statusImages.length;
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
		LayoutInflater inflater = ((Activity)context).getLayoutInflater();		
		View gridView;
		gridView = new View(context);
		int layout = R.layout.puzzle_grid;

		// Even positions (0, 2, 4…) get the odd layout and odd positions the plain one, so row
		// styles alternate. A fresh view is inflated on every call and convertView is not reused.
		if (position % 2 == 0){
			layout = R.layout.puzzle_grid_odd;
		}
		gridView = inflater.inflate(layout, null);
			
		TextView textView  = gridView.findViewById(R.id.puzzle_title);
		ImageView imageView= gridView.findViewById(R.id.puzzle_status_image);

		textView.setText(titles[position]);
		imageView.setImageResource(statusImages[position]);
		
		return gridView;
	}

}
