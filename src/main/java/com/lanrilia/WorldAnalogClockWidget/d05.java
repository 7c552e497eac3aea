package com.lanrilia.WorldAnalogClockWidget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class d05 extends DialogFragment{
	
	public static final String FRAME_STRING_ID = "d05_frame";
	
    Button d05_SelectBT;
    Button d05_DeleteBT;
    Button d05_CancelBT;
	
	private long themeID;
    
    View.OnClickListener ClickListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			// Action codes: 1 select theme, 2 delete, 0 cancel; any other view also yields 0.
			int OperID=0;
			
			switch (v.getId()){
				case R.id.d05_SetThemeBT:{ OperID=1; break; }
				case R.id.d05_DeleteBT:{ OperID=2; break; }
				case R.id.d05_CancelBT:{ OperID=0; break; }
			}
			
            // The result is always sent, including on cancel, before the dialog closes.
            d05_ResultListenerInterface activity = 
                (d05_ResultListenerInterface) d05.this.getActivity();
    		
    		// return chosen action to the activity...
    		activity.d05_DialogResultSeted(themeID, OperID);
    		
			dismiss();
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getDialog().setTitle(R.string.d05_t01);
		View v = inflater.inflate(R.layout.d05, container);
        
		d05_SelectBT=(Button)v.findViewById(R.id.d05_SetThemeBT);
		d05_DeleteBT=(Button)v.findViewById(R.id.d05_DeleteBT);
		d05_CancelBT=(Button)v.findViewById(R.id.d05_CancelBT);
		
		d05_SelectBT.setOnClickListener(ClickListener);
		d05_DeleteBT.setOnClickListener(ClickListener);
		d05_CancelBT.setOnClickListener(ClickListener);
	
		return v;
	}
	
    @Override
    public void onResume() {
        super.onResume();
    }

	/**
	 * Save ID of theme...
	 * 
     * @param newThemeID - ID of theme.
	 */
    public void setThemeID(long newThemeID){
    	// Must be called before showing; otherwise the default ID 0 is sent back.
    	themeID=newThemeID;
    }
    
	/**
	 * This interface must be implemented by callback of any activity
	 * that expects to be told of the choice made from this dialog.
	 */
	public interface d05_ResultListenerInterface {
	    /**
	     * This method will be invoked after d05 dialog closed.
	     * @param ThemeID - ID of selected Theme.
	     * @param ActionNum - number of action.
	     */
	    void d05_DialogResultSeted(long ThemeID, int ActionNum);
	}
}
