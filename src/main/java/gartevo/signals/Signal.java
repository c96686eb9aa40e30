/*
 * Dispatches a message to two sets of listeners, persistent ones and one-shot ones, each list
 * created on first use. Adding a listener to one set takes it out of the other, and dispatch calls
 * the one-shot listeners first, dropping each before its call, then the persistent ones.
 */
package gartevo.signals;

import java.util.ArrayList;

public class Signal<MessageType> {
	
	private ArrayList<SignalListener<MessageType>> _listeners;
	private ArrayList<SignalListener<MessageType>> _onceListeners;
	
	public SignalListener<MessageType> add(SignalListener<MessageType> listener ){
		if(_listeners == null) _listeners = new ArrayList<SignalListener<MessageType>>();
		// indexOf uses equals, so adding a listener already in this set changes nothing.
		if(_listeners.indexOf(listener) == -1) {
			_listeners.add(listener);
			
			if(_onceListeners != null) _onceListeners.remove(listener);
		}
		
		return listener;
	}
	
	public SignalListener<MessageType> addOnce(SignalListener<MessageType> listener){
		if(_onceListeners == null) _onceListeners = new ArrayList<SignalListener<MessageType>>();
		if(_onceListeners.indexOf(listener) == -1){
			_onceListeners.add(listener);
			
			if(_listeners != null) _listeners.remove(listener);
		}
		
		return listener;
	}
	
	public void remove(SignalListener<MessageType> listener){
		if(_listeners != null) _listeners.remove(listener);
		if(_onceListeners != null) _onceListeners.remove(listener);
	}
	
	public void removeAll(){
		if(_listeners!= null ) _listeners.clear();
		if(_onceListeners != null) _onceListeners.clear();
	}
	
	/**
	 * Matches host by identity; matches are collected first because removing inside the for-each
	 * would throw ConcurrentModificationException.
	 */
	public void removeAll(Object host){
		if(_listeners!= null){ 
			ArrayList<SignalListener<MessageType>> toRemove = new ArrayList<SignalListener<MessageType>>();
			for( SignalListener<MessageType> listener : _listeners){
				if(listener.host == host){
					toRemove.add(listener);
				}
			}
			
			for( SignalListener<MessageType> listener : toRemove){
				_listeners.remove(listener);
			}
		}
		
		if(_onceListeners != null) {
			ArrayList<SignalListener<MessageType>> toRemove = new ArrayList<SignalListener<MessageType>>();
			for( SignalListener<MessageType> listener : _onceListeners){
				if(listener.host == host){
					toRemove.add(listener);
				}
			}
			
			for( SignalListener<MessageType> listener : toRemove){
				_onceListeners.remove(listener);
			}
		}
	}
	
	public void dispatch(){
		dispatch(null);
	}
	
	public void dispatch(MessageType message){
		if(_onceListeners != null){
			@SuppressWarnings("unchecked")
			ArrayList<SignalListener<MessageType>> listenersCopy = (ArrayList<SignalListener<MessageType>>)_onceListeners.clone();
			
			for( SignalListener<MessageType> listener : listenersCopy){
				if(_onceListeners.remove(listener)){
					listener.onSignal(message);
				}
			}
		}
		
		if(_listeners != null){
			@SuppressWarnings("unchecked")
			ArrayList<SignalListener<MessageType>> listenersCopy = (ArrayList<SignalListener<MessageType>>)_listeners.clone();
			
			for( SignalListener<MessageType> listener : listenersCopy){
				// A listener removed during this dispatch is skipped; one added during it is not
				// in the copy and waits for the next dispatch.
				if(_listeners.indexOf(listener) != -1){
					listener.onSignal(message);
				}
			}
		}
	}
}
