/*
 * A video view that waits until start() to load, keeps its own playing, paused, preparing,
 * prepared and buffering flags, and fires a Signal at each transition. setVideoPath and
 * setVideoURI only store the address; start() hands it to the platform view, and the prepared
 * listener then begins playback unless pause() came first. Buffering is reported from the player's
 * info callbacks and from a check that start() posts and that repeats every 500 ms until pause()
 * or stopPlayback() removes it.
 */
package gartevo.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;

import gartevo.signals.Signal;

public class VideoView extends android.widget.VideoView 
{
	public VideoView(Context context) 
	{
		super(context);
		init();
	}

	public VideoView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}

	public VideoView(Context context, AttributeSet attrs,
			int defStyleAttr) 
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	
	private void init()
	{
		setOnPreparedListener(new MediaPlayer.OnPreparedListener() 
		{
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) 
			{
				// Preparation finishing ends the buffering that start() announced while preparing.
				_isPrepared = true;
				_isPreparing = false;

				_isBuffering = false;
				_onBufferingEnded.dispatch(VideoView.this);
				
				_mediaPlayer = mediaPlayer;
				mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener()
				{
					@Override
					public boolean onInfo(MediaPlayer mp, int what, int extra) 
					{
						// Only buffering start and end change state here, and a start resets the
						// position sample used by the buffering check.
						if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
						{
							_bufferingAtPosition = -1;
							_isBuffering = true;
							_onBufferingStarted.dispatch(VideoView.this);
						}
						if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
						{
							_isBuffering = false;							
							_onBufferingEnded.dispatch(VideoView.this);							
						}
						return false;
					}
				});
				
				
				// start() called before preparation only sets _isPlaying. Playback actually begins
				// here, unless pause() came meanwhile; resume() then starts it.
				if (_isPlaying && !_isPaused)
					VideoView.super.start();
			}
		});
		
		setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
		{
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) 
			{
				_isPlaying = false;
				_isPaused = false;

				// The flag is read before clearing, so buffering-ended fires only if buffering was
				// in progress. _isPrepared stays true, so a later start() plays without reloading.
				boolean isBuffering = _isBuffering;
				_isBuffering = false;
				if (isBuffering)
					_onBufferingEnded.dispatch(VideoView.this);

				
				_onPlaybackEnded.dispatch(VideoView.this);				
			}
		});
		
		setOnErrorListener(new MediaPlayer.OnErrorListener() 
		{
			@Override
			public boolean onError(MediaPlayer mediaPlayer, int what, int extra) 
			{
				// Returning true marks the error as handled, so the completion listener is not
				// also called. The cleared prepared flags make the next start() load the address
				// again.
				_isPrepared = false;
				_isPreparing = false;
				
				_isPlaying = false;
				_isPaused = false;
				_isBuffering = false;
				
				_onPlaybackError.dispatch(VideoView.this);

				return true;
			}
		});
	}
	
	@Override
    public void setVideoPath(String path)
    {
    	// Nothing is loaded here; the address is kept until start() passes it on.
    	_videoUri = Uri.parse(path);
    }


	@Override
    public void setVideoURI(Uri uri)
    {
        _videoUri = uri;
    }
    
    @Override
    public void start()
    {
    	// Removing the check before posting it leaves a single pending buffering check, however
    	// often start() runs.
    	removeCallbacks(checkForUnnecessaryBuffering);
    	post(checkForUnnecessaryBuffering);
    	
    	
    	// A second start() while playing and not paused only re-posts the buffering check.
    	if (_isPlaying)
    	{
    		if (_isPaused)
            {
    			_isPaused = false;

                boolean resumingFromDeepPause = false;
    			// When the platform view reports a duration of -1, the resume is treated as
    			// buffering, and after restarting it seeks back to the position pause() saved.
    			if (super.getDuration() == -1)
    			{
    				_isBuffering = true;
    				resumingFromDeepPause = true;
    			}

    			super.start();
                if (resumingFromDeepPause)
                {                        
        			seekTo(_pausedAtPosition);
                }

    			_onPlaybackResumed.dispatch(this);            	                
                if (_isBuffering)
                {
                	_bufferingAtPosition = -1;
        			_onBufferingStarted.dispatch(this);	
                }
            } 		
    	}
    	else
    	{
    		_isPlaying = true;
			if (!_isPrepared && !_isPreparing) 
			{
				// The first start() after setting an address, an error or stopPlayback hands the
				// stored address to the platform view, which begins preparing it.
				_isPreparing = true;
				super.setVideoURI(_videoUri);				
			}

			// While preparing, the started and buffering signals fire now and the actual start
			// waits for the prepared listener. An already prepared player, as after completion,
			// starts at once.
			if (_isPreparing)
			{
				_isBuffering = true;
				_bufferingAtPosition = -1;

				_onPlaybackStarted.dispatch(this);
				_onBufferingStarted.dispatch(this);
			}
			else
			{
				super.start();
				_onPlaybackStarted.dispatch(this);							
			}
    	}
    }

    @Override
    public void pause()
    {
        if (_isPlaying && !_isPaused)
        {
            // The position is saved before pausing, and getCurrentPosition returns it for as long
            // as the view stays paused.
            _pausedAtPosition = getCurrentPosition();
            _bufferingAtPosition = -1;
            _isPaused = true;
            super.pause();
            _onPlaybackPaused.dispatch(this);
        }
        removeCallbacks(checkForUnnecessaryBuffering);
    }

    @Override
    public void resume()
    {
        // This only resumes a pause made through this class and never calls the platform resume.
        if (_isPlaying && _isPaused)
        	start();
    }

    @Override
    public void seekTo(int msec)
    {
    	_onSeekStarted.dispatch(this);
    	super.seekTo(msec);
    	// Seek-ended fires as soon as the platform call returns, without waiting for any
    	// seek-complete callback.
    	_onSeekEnded.dispatch(this);    	
    }

    @Override
    public void stopPlayback()
    {
        // Stopping a view that is not playing, including after completion, leaves the platform
        // player and the prepared flag as they are.
        if (_isPlaying)
        {
            _isPlaying = false;
            _isPaused = false;
            _isPreparing = false;            
            _isPrepared = false;
            if (_mediaPlayer != null)
            {
            	 // The info listener is detached so the kept player's buffering callbacks no
            	 // longer change this view's state.
            	 _mediaPlayer.setOnInfoListener(null);
            	 _mediaPlayer = null;
            }
            
            boolean isBuffering = _isBuffering;
            _isBuffering = false;
            if (isBuffering)
                _onBufferingEnded.dispatch(this);

            super.stopPlayback();

            _onPlaybackStopped.dispatch(this);
        }
        removeCallbacks(checkForUnnecessaryBuffering);
    }


    @Override
    public int getCurrentPosition()
    {
        return _isPaused ? _pausedAtPosition : super.getCurrentPosition();
    }

    //------------------------------------------------------------------------------------------

    public Signal<android.widget.VideoView> getOnBufferingStarted()
    {
        return _onBufferingStarted;
    }
    public Signal<android.widget.VideoView> getOnBufferingEnded()
    {
        return _onBufferingEnded;
    }
    public Signal<android.widget.VideoView> getOnPlaybackStarted()
    {
        return _onPlaybackStarted;
    }
    public Signal<android.widget.VideoView> getOnPlaybackPaused()
    {
        return _onPlaybackPaused;
    }
    public Signal<android.widget.VideoView> getOnPlaybackResumed()
    {
        return _onPlaybackResumed;
    }
    public Signal<android.widget.VideoView> getOnPlaybackStopped()
    {
        return _onPlaybackStopped;
    }
    public Signal<android.widget.VideoView> getOnPlaybackEnded()
    {
        return _onPlaybackEnded;
    }
    public Signal<android.widget.VideoView> getOnPlaybackError()
    {
        return _onPlaybackError;
    }
    public Signal<android.widget.VideoView> getOnSeekStarted()
    {
        return _onSeekStarted;
    }
    public Signal<android.widget.VideoView> getOnSeekEnded()
    {
        return _onSeekEnded;
    }

    private Uri _videoUri;
    private MediaPlayer _mediaPlayer;	
    private Signal<android.widget.VideoView> _onBufferingStarted = new Signal<android.widget.VideoView>();
    Signal<android.widget.VideoView> _onBufferingEnded = new Signal<android.widget.VideoView>();
    private Signal<android.widget.VideoView> _onPlaybackStarted = new Signal<android.widget.VideoView>();
    private Signal<android.widget.VideoView> _onPlaybackPaused = new Signal<android.widget.VideoView>();
    private Signal<android.widget.VideoView> _onPlaybackResumed = new Signal<android.widget.VideoView>();
    private Signal<android.widget.VideoView> _onPlaybackStopped = new Signal<android.widget.VideoView>();
    Signal<android.widget.VideoView> _onPlaybackEnded = new Signal<android.widget.VideoView>();
    private Signal<android.widget.VideoView> _onPlaybackError = new Signal<android.widget.VideoView>();
    private Signal<android.widget.VideoView> _onSeekStarted = new Signal<android.widget.VideoView>();
    private Signal<android.widget.VideoView> _onSeekEnded = new Signal<android.widget.VideoView>();

    private boolean _isPrepared = false;
    private boolean _isPreparing = false;
    boolean _isBuffering = false;
    boolean _isPlaying = false;
    boolean _isPaused = false;
    private int _pausedAtPosition = -1;
    private int _bufferingAtPosition = -1;

    
    
	/**
	 * Every 500 ms while buffering with a known duration, it compares playback position with the
	 * previous sample. If the position advanced past a positive sample, buffering is declared
	 * over. Samples of 1200 then 1700 end it. The check keeps rescheduling until pause() or
	 * stopPlayback() removes it.
	 */
	protected Runnable checkForUnnecessaryBuffering = new Runnable()
	{
		@Override
		public void run() 
		{
			if (_isBuffering )
			{
				if (_isPrepared)
				{
					int duration = VideoView.super.getDuration();
					if (duration > 0)
					{
						int currentPosition = VideoView.super.getCurrentPosition();
						
						// A sample of 0 or -1 can never end buffering, so the first pass after a
						// reset only records the position.
						if (_bufferingAtPosition > 0 && currentPosition > _bufferingAtPosition)
						{
							_isBuffering = false;
							_onBufferingEnded.dispatch(VideoView.this);
							return;
						}
						else
							_bufferingAtPosition = currentPosition;
					}
				}	
			}
			// The check reschedules itself whether or not buffering is in progress.
			postDelayed(this, 500);
		}
	};
}
