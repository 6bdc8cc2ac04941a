/*
 * Pairs a beacon identifier with a radius through a Builder whose defaults are the empty
 * identifier and radius 0.
 */
package io.calvaza.android.rulesengine.engine.model;

public final class NodeBeacon {

	private final String identifier;
	private final float radius;

	private NodeBeacon(Builder builder) {
        this.identifier = builder.identifier;
        this.radius = builder.radius;
	}

	public float getRadius() {
		return radius;
	}

	public String getIdentifier() {
		return identifier;
	}
	
	public static final class Builder {
		
	    private String pid = "";
	    private String identifier = "";
	    private float radius;

	    public static Builder nodeBeacon() {
	        return new Builder();
	    }

	    /**
	     * The radius is stored without any range check, so negative values pass through unchanged.
	     */
	    public Builder withRadius(float radius) {
	    	this.radius = radius;
            return this;
		}
	    
	    /**
	     * Passing null here replaces the empty-string default, so getIdentifier can return null.
	     */
	    public Builder withIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

	    public NodeBeacon build() {
	        return new NodeBeacon(this);
	    }
	}

}
