package com.lanrilia.WorldAnalogClockWidget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks for a theme name, starting from d04_initName.
 */
public class d04 extends DialogFragment{

	public static final String FRAME_STRING_ID = "d04_frame";
	
    Button d04_SaveBT;
    Button d04_CancelBT;
    EditText d04_NameET;
    public String d04_initName="";
    
    View.OnClickListener ClickListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			
			// Any click other than Save dismisses the dialog.
			if (v.getId()==R.id.d04_SaveBT) {
				
				// if name is empty...
				if (String.valueOf(d04_NameET.getText()).isEmpty()){
					Toast.makeText(v.getContext(),
							v.getContext().getString(R.string.d04_t04), Toast.LENGTH_LONG).show();
				}else{
		            // Save does not dismiss the dialog; the host must close it after handling the
		            // name.
		            d04_ResultListenerInterface activity = 
			                (d04_ResultListenerInterface) d04.this.getActivity();
		    		
		    		// return entered name to the activity...
		    		activity.d04_DialogResultSeted(String.valueOf(d04_NameET.getText()));
				}
			} else
				dismiss();
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getDialog().setTitle(R.string.d04_t00);
		View v = inflater.inflate(R.layout.d04, container);
        
		d04_NameET=(EditText)v.findViewById(R.id.d04_NameET);
		d04_SaveBT=(Button)v.findViewById(R.id.d04_SaveBT);
		d04_CancelBT=(Button)v.findViewById(R.id.d04_CancelBT);
		
		d04_SaveBT.setOnClickListener(ClickListener);
		d04_CancelBT.setOnClickListener(ClickListener);
	
		return v;
	}
	
    /**
     * The name is filled on each resume, so text typed before the fragment is paused is replaced
     * by d04_initName.
     */
    @Override
    public void onResume() {
        super.onResume();
        
		// set data bound form controls...
        d04_NameET.setText(d04_initName);
    }

	/**
	 * This interface must be implemented by callback of any activity
	 * that expects to be told of the choice made from this dialog.
	 */
	public interface d04_ResultListenerInterface {
	    /**
	     * This method will be invoked when a non-empty name is saved.
	     * @param ThemeName - New Theme Name.
	     */
	    void d04_DialogResultSeted(String ThemeName);
	}
}
