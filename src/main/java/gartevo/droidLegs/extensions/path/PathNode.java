package gartevo.droidLegs.extensions.path;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Represents a piece of state in a navigation path. Clients of this class can be notified
 * when the associated state becomes the top of path stack (entered state) and after the associated
 * state has been removed from the top (left state).
 * 
 * Extend this to provide state information.
 *
 */
public class PathNode implements Parcelable {
	private String _id = null;
	private boolean _isVisible = false;
	private boolean _isEntered = false;
	private Bundle _arguments = null;
	private Bundle _clientStates;
	/**
	 * Weak references keep this node from holding clients alive. The copy-on-write list lets
	 * clients register or unregister from inside a notification loop without a
	 * ConcurrentModificationException. The list is not parceled, so clients must register again
	 * after restore; only their saved states in _clientStates survive.
	 */
	private CopyOnWriteArrayList<WeakReference<PathNodeClient>> _clients;
	
	/**
	 * Rebuilds the concrete subclass named by the first string in the parcel through its
	 * constructor taking a Parcel, which may be protected or private. Any failure (unknown class,
	 * no such constructor, or a throw inside it) is swallowed, and the result is null.
	 */
	public static final Creator<PathNode> CREATOR = new Creator<PathNode>() {
        @Override
        public PathNode createFromParcel(Parcel in) {
        	PathNode node = null;
        	try{
        		Class<?> cls = Class.forName(in.readString());
            	Constructor<?> constructor = cls.getDeclaredConstructor(Parcel.class);
            	constructor.setAccessible(true);
            	node = (PathNode) constructor.newInstance(in);
        	} catch(Exception err) {}
        	return node;
        }
        
        @Override
        public PathNode[] newArray(int size) {
        	return new PathNode[size];
        }
    };
    
	/**
	 * Must read in exactly the order writeToParcel writes, after the class name that CREATOR has
	 * already consumed. Subclasses read their own fields after calling super(in).
	 */
	protected PathNode(Parcel in) {
    	this._id = in.readString();
    	this._isVisible = in.readInt() == 1;
    	this._isEntered = in.readInt() == 1;
    	this._arguments = in.readBundle(getClass().getClassLoader());
    	this._clientStates = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    	// The class name goes first so CREATOR can pick the subclass. Subclasses append their
    	// fields after calling super.writeToParcel.
    	out.writeString(this.getClass().getName());
    	out.writeString(this._id);
    	out.writeInt(this._isVisible ? 1 : 0);
    	out.writeInt(this._isEntered ? 1 : 0);
    	out.writeBundle(this._arguments);
    	out.writeBundle(this._clientStates);
    }
	
	/**
	 * Constructs a new PathNode instance and generates its id.
	 */
	public PathNode() {
		//Generate id:
		_id = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public PathNode(Bundle arguments){
		this();
		this._arguments = arguments;
	}
	
    /**
     * Returns the id of this node.
     */
	public String getId(){
		return _id;
	}
	
    /**
     * Returns a flag indicating whether the state associated with this PathNode is being displayed the screen
     * or it is hidden because another state was navigated to.
     */
	public boolean getVisible(){
		return _isVisible;
	}
	
    /**
     * Returns a flag indicating whether the state associated with this PathNode is the state on the top
     * of the path (the current state).
     */
	public boolean getEntered(){
		return _isEntered;
	}
	
	/**
     * Returns a Bundle containing the arguments of this node, associated with the associated state.
     * @return	a Bundle containing the arguments of this node, associated with the associated state.
     */
	public Bundle getArguments() {
		return _arguments;
	}
	
	/**
     * Calls onShow on all registered clients. Has no effect if this PathNode is already shown.
     */
	void onShow()
	{
		if(_isVisible) return;

		_isVisible = true;
		if(_clients == null || _clients.size() == 0) return;
		for(WeakReference<PathNodeClient> clientRef : _clients){
			PathNodeClient client = clientRef.get();
			if(client != null){
				// A saved state is looked up by client id. A null or empty id, or no saved states
				// yet, gives null.
				if(_clientStates != null && client.getId() != null && !client.getId().equals(""))
					client.onShow(_clientStates.getParcelable(client.getId()));
				else
					client.onShow(null);
			}
		}
	}
	
	/**
     * Calls onEnter on all registered clients. Has no effect if the node is already on the top of the path.
     */
	void onEnter()
	{
		if(_isEntered) return;
		
		_isEntered = true;
		// Nothing to notify, but the flag above is already set, so clients registered later are
		// caught up in registerClient.
		if(_clients == null || _clients.size() == 0) return;
		for(WeakReference<PathNodeClient> clientRef : _clients){
			PathNodeClient client = clientRef.get();
			if(client != null)
				client.onEnter();
		}
	}
	
	/**
     * Calls onLeave on all registered clients. Has no effect if this node is not on the top of the path.
     */
	void onLeave()
	{
		if(!_isEntered) return;

		_isEntered = false;
		if(_clients == null || _clients.size() == 0) return;
		for(WeakReference<PathNodeClient> clientRef : _clients){
			PathNodeClient client = clientRef.get();
			if(client != null)
				client.onLeave();
		}
	}
	
	/**
	 * Notifies all registered clients that this PathNode is no longer visible (another node has been navigated to on top of this one)
	 * and calls all client's onHide method.
	 * Has no effect if this PathNode is already hidden.
	 */
	void onHide(boolean isBeingDestroyed)
	{
		if(!_isVisible) return;

		_isVisible = false;
		// With no clients the early return leaves any previously saved states untouched.
		if(_clients == null || _clients.size() == 0) return;
		// Saved states are rebuilt from scratch on every non-destroying hide. Only clients alive
		// at this moment keep a state for their next onShow.
		if(!isBeingDestroyed){
			if(_clientStates == null)
				_clientStates = new Bundle();
			_clientStates.clear();
		}
		for(WeakReference<PathNodeClient> clientRef : _clients){
			PathNodeClient client = clientRef.get();
			if(client != null){
				// The state is captured before onHide so the client still has what it shows.
				if(!isBeingDestroyed && client.getId() != null && !client.getId().equals(""))
					_clientStates.putParcelable(client.getId(), client.onSaveInstanceState());
				client.onHide();
			}
		}
		// Dead references are pruned only here, including those cleared by unregisterClient.
		removeEmptyClientReferences();
	}
	
	/**
	 * Adds the specified client to the PathNode.
	 * @param client	the client to register.
	 */
	public void registerClient(PathNodeClient client){
		registerClient(client, false);
	}
	
	/**
	 * Adds the specified client to the PathNode.
	 * @param client						the client to register.
	 * @param add2BeginningOfClientList		whether or not to add the specified client at the beginning of the client list.
	 */
	public void registerClient(PathNodeClient client, boolean add2BeginningOfClientList){
		if(client == null) return;
		if(_clients == null)
			_clients = new CopyOnWriteArrayList<WeakReference<PathNodeClient>>();
		if(add2BeginningOfClientList)
			_clients.add(0, new WeakReference<PathNode.PathNodeClient>(client));
		else
			_clients.add(new WeakReference<PathNode.PathNodeClient>(client));
		// A client registering late is caught up in the node's own order: onShow with its saved
		// state first, then onEnter.
		if(_isVisible) {
			if(_clientStates != null && client.getId() != null && !client.getId().equals(""))
				client.onShow(_clientStates.getParcelable(client.getId()));
			else
				client.onShow(null);
		}
		if(_isEntered)
			client.onEnter();
	}
	
	/**
	 * Removes the specified client from the PathNode.
	 * @param clientToUnregister	the client to unregister.
	 */
	public void unregisterClient(PathNodeClient clientToUnregister){
		if(clientToUnregister == null || _clients == null || _clients.size() == 0) return;
		for(WeakReference<PathNodeClient> clientRef : _clients){
			// Compared by identity. Only the first matching entry is cleared, so a client
			// registered twice needs two calls. The entry stays in the list until the next onHide
			// prunes it.
			if(clientRef.get() == clientToUnregister){
				clientRef.clear();
				return;
			}
		}
	}
	
	private void removeEmptyClientReferences() {
		int i = 0;
		// The index advances only when an entry is kept, since removal shifts the next entry into
		// position i.
		while(i < _clients.size()){
			WeakReference<PathNodeClient> clientRef = _clients.get(i);
			if(clientRef.get() == null)
				_clients.remove(i);
			else
				++i;
		}
	}
	
	/**
	 * A client of the PathNode class.
	 * Clients are notified when the associated state becomes or ceases to be the topmost state of the path.
	 *
	 */
	public interface PathNodeClient {
		/**
		 * This method is called when the associated is initialized and visible on the screen, but has not necessarily been on top of the path yet.
		 */
		void onShow(Parcelable savedState);
		
		/**
		 * This method is called when the associated state is on top of the path (entered).
		 */
		void onEnter();
		
		/**
		 * This method is called when the associated state ceases to be at the top of the path (left). This method
		 * is called only after the state has been on top of the path (a previous call to enter has been made).
		 */
		void onLeave();
		
		/**
		 * This method is called when the associated state is no longer visible on the screen. This, however,
		 * does not mean that the state has been destroyed.
		 */
		void onHide();
		
		/**
		 * Can optionally return a Parcelable that captures the state of the associated state in the client.
		 * The state variable that is returned is later passed to @onShow, so you can retrieve it from there.
		 */
		Parcelable onSaveInstanceState();
		
		/**
		 * The unique id this client is registering with.
		 * NB: Returning null will disable the save instance state variables feature (the state variable returned from onSaveInstanceState won't be passed to onShow).
		 */
		String getId();
	}
}
