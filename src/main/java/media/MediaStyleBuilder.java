package media;

import android.app.Notification;
import android.app.PendingIntent;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.RemoteViews;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;

/**
 * NotificationCompat style that sets a platform Notification.MediaStyle on the underlying builder.
 */
public class MediaStyleBuilder extends NotificationCompat.Style
{
   int []	compactActionIndices	= null;

    PendingIntent cancelButtonIntent;
    MediaSessionCompat.Token sessionToken;

    /**
     * Set the token associated with the <code>MediaSession</code>.
     * 
     * @param token Token.
     * @return Builder.
     */
	public MediaStyleBuilder setSessionToken(MediaSessionCompat.Token token)
	{
		this.sessionToken = token;
		return this;
	}

    /**
     * Indices of the Actions to show in compact view.
     * 
     * @param actionNumbers Indices of actions
     * @return Builder.
     */
	public MediaStyleBuilder setCompactActionIndices(int ... actionNumbers)
	{
		// The varargs array is stored as given. A call with no arguments stores an empty array,
		// which is still passed to the style.
		this.compactActionIndices	= actionNumbers;
		
		return this;
	}

	/**
	 * Show a cancel button. The flag is ignored.
	 * 
	 * @param enable true to show
	 * @return Builder.
	 */
	public MediaStyleBuilder setShowCancelButton(boolean enable)
	{	     
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void apply(NotificationBuilderWithBuilderAccessor builder)
	{
		// A new platform MediaStyle is built on every apply, and only the compact indices and the
		// session token are copied into it.
		builder.getBuilder().setStyle(buildMediaStyle(new Notification.MediaStyle()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RemoteViews t(NotificationBuilderWithBuilderAccessor builder)
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RemoteViews u(NotificationBuilderWithBuilderAccessor builder)
	{
		return null;
	}

    Notification.MediaStyle buildMediaStyle(Notification.MediaStyle style)
    {
        // Values never set are left out, so the platform defaults apply.
        if (compactActionIndices != null)
        	 style.setShowActionsInCompactView(compactActionIndices);
        if (sessionToken != null)
        	 style.setMediaSession((MediaSession.Token) sessionToken.getToken());
        return style;
    }

    /**
     * Set the intent for the "cancel" button.
     * 
     * @param intent Intent
     * @return Builder.
     */
	public MediaStyleBuilder setCancelButtonIntent(PendingIntent intent)
	{
		cancelButtonIntent	= intent;
		
		return this;
	}
}
