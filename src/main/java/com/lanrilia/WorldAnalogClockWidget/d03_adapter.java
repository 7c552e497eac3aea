package com.lanrilia.WorldAnalogClockWidget;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * This adapter for List View (Themes List in Appl.)
 */
public class d03_adapter extends BaseAdapter {
	
	/**
	 * Rows show a theme name plus day and night previews read from the cache directory.
	 */
	Context ctx;
	LayoutInflater lInflater;
	ArrayList<AppData.ThemeListRecord> listOfThemes;

	d03_adapter(Context context, ArrayList<AppData.ThemeListRecord> themes) {
		ctx = context;
		listOfThemes = themes;
		lInflater = (LayoutInflater) ctx
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Determines how many items in the List
	 * 
	 * @return count of items
	 */
	public int getCount() {
		return listOfThemes.size();
	}

	/**
	 * Getting access to the item  
	 */
	public Object getItem(int position) {
		return listOfThemes.get(position);
	}

	/**
	 * Returns ID of item
	 * 
	 * @return item ID
	 */
	public long getItemId(int position) {
		// Row IDs are ThemeIDs, so click listeners get the theme ID directly.
		return listOfThemes.get(position).ThemeID;
	}

	/**
	 * Returns View for AdapterView
	 * 
	 * @param position - AdapterView position
	 * @param convertView - Origin View (Usually null or Reused)
	 * @param parent - AdapterView type
	 * 
	 * @return Returns item view object
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// используем созданные, но не используемые view
	    
		View view = convertView;
		
	    if (view == null) {
	      view = lInflater.inflate(R.layout.i01, parent, false);
	    }
	    
	    // get item record...
	    AppData.ThemeListRecord currentThemeRecord = getThemeByPosition(position);

        // set preview image to image view...
        File imgFile_DY = new File(ctx.getCacheDir().getPath(),
            "theme_preview_d"+currentThemeRecord.ThemeID+".png");
        // A preview is set only if its file exists; a recycled row without the file is cleared,
        // so it does not keep the earlier row's image.
        if(imgFile_DY.exists()){
            ((ImageView)view.findViewById(R.id.selThemeItem_Img_DY)).setImageURI(Uri.fromFile(imgFile_DY));
        } else ((ImageView)view.findViewById(R.id.selThemeItem_Img_DY)).setImageDrawable(null);
        // Night previews use the "theme_preview_n" prefix, day previews "theme_preview_d", both
        // followed by ThemeID and ".png".
        File imgFile_NT = new File(ctx.getCacheDir().getPath(),
            "theme_preview_n"+currentThemeRecord.ThemeID+".png");
        if(imgFile_NT.exists()){
            ((ImageView)view.findViewById(R.id.selThemeItem_Img_NT)).setImageURI(Uri.fromFile(imgFile_NT));
        } else ((ImageView)view.findViewById(R.id.selThemeItem_Img_NT)).setImageDrawable(null);

        // Fill label...
	    ((TextView) view.findViewById(R.id.selThemeItem_Text)).setText(
	            currentThemeRecord.ThemeName
	        );
	    
	    return view;
	}
	
	/**
	 * Get theme record by position
	 * 
	 * @param position - position in AdapterView
	 * 
	 * @return theme record
	 */
	private AppData.ThemeListRecord getThemeByPosition(int position) {
	    return ((AppData.ThemeListRecord) getItem(position));
	}
}
