/*
 * Immutable message holding a payload, a target and a current target; the two-argument constructor
 * sets both targets to one object, while the one-argument constructor leaves both null.
 */
package gartevo.signals;

public class Message<MessageType> {
	private MessageType _message;
	private Object _target = null;
	private Object _currentTarget = null;
	
	public Message(MessageType message){
		_message = message;
	}
	
	public Message(MessageType message, Object currentTarget){
		_message = message;
		_currentTarget = currentTarget;
		_target = currentTarget;
	}
	
	public Message(MessageType message, Object currentTarget, Object target){
		_message = message;
		_target = target;
		_currentTarget = currentTarget;
	}
	
	public MessageType getMessage(){
		return _message;
	}
	
	public Object getTarget(){
		return _target;
	}
	
	public Object getCurrentTarget(){
		return _currentTarget;
	}
}
