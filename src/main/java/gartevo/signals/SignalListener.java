/*
 * Signal callback base; host is what Signal.removeAll(host) compares by identity.
 */
package gartevo.signals;

public abstract class SignalListener<SignalType> {

	public Object host;
	
	public SignalListener(){
		
	}
	
	public SignalListener(Object host){
		this.host = host;
	}
	
	public abstract void onSignal(SignalType message);
}
