package com.garvidex.ledlight;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class LedLightHelper {
	private Camera camera;
	private Camera.Parameters parameters;
	private boolean turnStatus;
	private static LedLightHelper instance = null;
	
	private Context context;
	
	protected LedLightHelper(Context context) {
		this.context = context;
	}
	/**
	 * 
	 * simple singleton
	 * 
	 * @param context activity context
	 * @return instance of LedLightHelper
	 */
	public static LedLightHelper getInstance(Context context){
		// Only the first context's application is kept; later calls return the same instance and
		// ignore their argument.
		if(instance == null){
			instance = new LedLightHelper(context.getApplicationContext());
		}
		return instance;
	}
	/**
	 * 
	 * to be sure if the device support LED light
	 * @return is led available
	 */
	private boolean isAvailable() {    
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
    
	/**
	 * Camera initialize
	 * @return success of initialization 
	 */
    protected boolean init() {
    	// The camera is opened only when a flash is reported; otherwise nothing is touched.
    	boolean retVal = isAvailable();
    	if(retVal) {
	    	camera = Camera.open();
	    	parameters = camera.getParameters();
          parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
          camera.setParameters(parameters);
    	}
    	return retVal;
    }
    
    /**
     * turn on LED light
     * @return succes of turning on.
     */
    public boolean turnOn() {
    	boolean retVal = false;
    	// Every turnOn opens the camera again, so each one needs a matching turnOff to release it.
    	if(init()) {
            camera.startPreview();
            turnStatus = true;
            retVal = true;
    	}
        return retVal;
    }

    public void turnOff() {
        // Requires a successful turnOn first; camera is null before one.
        camera.stopPreview();
        done();
        turnStatus = false;
    }
    /**
     * 
     * @return light status.
     */
    public boolean isTurnedOn(){
    	return turnStatus;
    }
    protected void done(){
    	camera.release();
    }
}
