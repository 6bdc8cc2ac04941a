/*
 * Pairs a beacon identifier with a distance, built through Builder; an unset identifier is the
 * empty string and an unset distance is 0.0.
 */
package io.calvaza.android.rulesengine.engine.model;

public final class NearbyBeacon {

	private final String identifier;
	private final double distance;
	
	/**
	 * Public, unlike the other model constructors, but it still reads only from a Builder, so a
	 * null builder throws NullPointerException.
	 */
	public NearbyBeacon(final Builder builder) {
		this.identifier = builder.identifier;
		this.distance = builder.distance;
	}

	public String getIdentifier() {
		return identifier;
	}

	public double getDistance() {
		return distance;
	}

	public static final class Builder {

        private String identifier = "";
        private double distance;

	    public static Builder nearbyBeacon() {
	        return new Builder();
	    }

	    public Builder withIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

	    public Builder withDistance(double distance) {
	    	this.distance = distance;
            return this;
	    }
	    
	    public NearbyBeacon build() {
	        return new NearbyBeacon(this);
	    }
	}

}
