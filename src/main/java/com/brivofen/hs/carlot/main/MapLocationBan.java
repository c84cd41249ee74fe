/*
 * Holds a latitude and a longitude as strings and makes them Parcelable, so they can travel in
 * Intents or Bundles. writeToParcel writes latitude then longitude, the Parcel constructor reads
 * them back in that same order, and CREATOR is what Android calls to rebuild instances.
 */
package com.brivofen.hs.carlot.main;

import android.os.Parcel;
import android.os.Parcelable;

public class MapLocationBan implements Parcelable{

	public String locationlat;
	public String locationlong;
	
	public MapLocationBan(String locationlat, String locationlong)
	{
		this.locationlat = locationlat ;
		this.locationlong = locationlong ;
	}
	
	
	public  String getLocationlat() {
		return locationlat;
	}
	public  void setLocationlat(String locationlat) {
		this.locationlat = locationlat;
	}
	public  String getLocationlong() {
		return locationlong;
	}
	public  void setLocationlong(String locationlong) {
		this.locationlong = locationlong;
	}

	@Override
	public String toString() {
		return "MapLocationBan{" +
				"locationlat='" + locationlat + '\'' +
				", locationlong='" + locationlong + '\'' +
				'}';
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor; swapping one side would swap latitude and
		// longitude on the receiving end.
		dest.writeString(locationlat);
		dest.writeString(locationlong);
	}
	    /**
	     * Leaves both coordinates null.
	     */
	    public MapLocationBan() {
	    }

	    protected MapLocationBan(Parcel in) {
	        this.locationlat = in.readString();
			this.locationlong = in.readString();
	    }
	    
	    public static final Creator<MapLocationBan> CREATOR = new Creator<MapLocationBan>() {
	        public MapLocationBan createFromParcel(Parcel source)
	        {
	        	return new MapLocationBan(source);
	        }

	        // Used when an array of these is unparcelled; the array's entries start null.
	        public MapLocationBan[] newArray(int size)
	        {
	            return new MapLocationBan[size];
	        }
	    };
	
}
