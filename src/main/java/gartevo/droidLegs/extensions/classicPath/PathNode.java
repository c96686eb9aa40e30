/*
 * Holds a path node's type and the rules for how it relates to the node before it: one default
 * Relationship plus a list of Relationships, each tied to a device configuration. Callers register
 * rules with setRelationship, and getRelationship(Configuration) lets ConfigurationResolver choose
 * among the stored configurations, falling back to the default. writeToParcel and the Parcel
 * constructor must stay in step, because the Parcel is read back in the exact order it was
 * written.
 */
package gartevo.droidLegs.extensions.classicPath;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Iterator;

import gartevo.droidLegs.utils.ConfigurationResolver;

public class PathNode extends gartevo.droidLegs.extensions.path.PathNode {

	/**
	 * Both flags default to true, and only the three-argument constructor rejects hiding the
	 * previous node without being exclusive.
	 */
	public static class Relationship{
		public boolean hidesPrevious = true;
		public boolean exclusive = true;
		/**
		 * Null in the default relationship; in list entries it is the key that setRelationship
		 * matches and that is offered to the resolver.
		 */
		Configuration configuration;
		public Relationship(){}
		public Relationship(boolean hidePrevious, boolean exclusive, Configuration configuration){
			this.hidesPrevious = hidePrevious;
			this.exclusive = exclusive;
			this.configuration = configuration;
			if (hidePrevious && !exclusive){
				throw new Error("PathNode.Relationship: if node hides previous node, it must be exclusive as well.");
			}			
		}
	}

	private String _type = null;
	private Relationship _defaultRelationship;
	
	@Override
    public void writeToParcel(Parcel out, int flags){
		super.writeToParcel(out, flags);
		out.writeString(_type);
		// Going through getRelationship() creates a default if none was set, so the default is
		// always written.
		Relationship relationship = getRelationship();
		out.writeInt(relationship.hidesPrevious ? 1 : 0);
		out.writeInt(relationship.exclusive ? 1 : 0);
		out.writeParcelable(relationship.configuration, 0);

		// After the parent's data the layout is: type, default flags and configuration, then a
		// count and that many triples of two flags and a configuration; two entries write the
		// count 2 and two triples.
		out.writeInt(_relationships.size());
		for (int i = 0; i < _relationships.size(); i++){
			Relationship r = _relationships.get(i);
			out.writeInt(r.hidesPrevious ? 1 : 0);
			out.writeInt(r.exclusive ? 1 : 0);
			out.writeParcelable(r.configuration, 0);
		}
	}
	
	protected PathNode(Parcel in) {
		super(in);
		_type = in.readString();
		// the default relationship's configuration is written too, so it is read here as well
		_defaultRelationship = new Relationship(in.readInt() == 1, in.readInt() == 1, (Configuration)in.readParcelable(Relationship.class.getClassLoader()));
		
		// _relationships is already an empty list here, because field initializers run after
		// super(in) and before this body.
		int relationshipsListSize = in.readInt();
		ClassLoader classLoader = Relationship.class.getClassLoader();
		while (relationshipsListSize > 0){
			// Java evaluates the arguments left to right, so the first readInt is hidesPrevious
			// and the second is exclusive, matching the write order.
			_relationships.add(new Relationship(in.readInt() == 1, in.readInt() == 1, (Configuration)in.readParcelable(classLoader)));
			relationshipsListSize--;
		}		
	}
	
	public PathNode(){
		
	}
	
	public PathNode(String type){
		_type = type;
	}
	
	public PathNode(String type, Bundle args){
		super(args);
		_type = type;
	}
	
	public ArrayList<Relationship> _relationships = new ArrayList<Relationship>();
	
	public String getType(){
		return _type;
	}
	
	public void setRelationship(boolean hidesPrevious, boolean exclusive){
		_defaultRelationship = new Relationship(hidesPrevious, exclusive, null);
	}
	
	/**
	 * Updates the entry whose configuration equals the given one, or else appends a new entry; a
	 * null configuration changes nothing, not even the default.
	 */
	public void setRelationship(boolean hidesPrevious, boolean exclusive, Configuration configuration){
		if (configuration != null){
			for (Relationship r : _relationships){
				if (r.configuration.equals(configuration)){
					r.hidesPrevious = hidesPrevious;
					r.exclusive = exclusive;
					return;
				}
			}
			_relationships.add(new Relationship(hidesPrevious, exclusive, configuration));	
		}
	}

	public void setRelationship(boolean hidesPrevious, boolean exclusive, int smallestScreenWidthDp, int orientationInt){
		Configuration configuration = new Configuration();
		configuration.smallestScreenWidthDp = smallestScreenWidthDp;
		configuration.orientation = orientationInt;
		setRelationship(hidesPrevious, exclusive, configuration);
	}

	/**
	 * For an orientation-only rule, smallestScreenWidthDp is passed as 0, so
	 * setRelationship(false, false, Configuration.ORIENTATION_LANDSCAPE) stores a Configuration
	 * with width 0 and landscape orientation.
	 */
	public void setRelationship(boolean hidesPrevious, boolean exclusive, int orientationInt){
		setRelationship(hidesPrevious, exclusive, 0, orientationInt);
	}

	public Relationship getRelationship(){
		if (_defaultRelationship == null){
			_defaultRelationship = new Relationship();
		}
		return _defaultRelationship;		
	}

	public Relationship getRelationship(Configuration currentConfig){
		if (currentConfig == null || _relationships.size() == 0){
			return getRelationship();			
		}
		
		ArrayList<Configuration> configurations = new ArrayList<Configuration>();
		
		for (Relationship r : _relationships){
			configurations.add(r.configuration);
		}

		Configuration resolvedConfig = ConfigurationResolver.resolverConfiguration(currentConfig, configurations);
		if (resolvedConfig != null){
			for (Relationship r : _relationships){
				// Matching is by reference, so an entry is chosen only when the resolver returns
				// one of the objects collected above; any other result falls back to the default.
				if (r.configuration == resolvedConfig){
					return r;	
				}
			}
		}
		
		return getRelationship();
	}
	
	@Override
	public String toString() {
		String resultAsString = super.toString();
		// A null type appears as the text null.
		resultAsString += "&type=" + _type;
		return resultAsString;
	}
}
