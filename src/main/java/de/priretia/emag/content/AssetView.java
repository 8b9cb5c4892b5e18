package de.priretia.emag.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.priretia.emag.MainApplication;
import de.priretia.emag.content.delegates.ContentLifecycleDelegate;
import de.priretia.emag.content.delegates.IContentLifecycle;
import de.priretia.emag.foliomodel.Asset;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.concurrent.BackgroundExecutor;
import de.priretia.emag.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * Shows one asset as an image. The asset is rendered in the background once the content comes as
 * close as its content type loads from (then it is fully ready), and dropped when it moves away
 * again (not ready).
 */
public class AssetView extends ContentFrameView
{
	@Inject BackgroundExecutor _executor;
	@Inject ThreadUtils _threadUtils;

	protected final ImageView _imageView;
	private final RendererFactory.Renderer _renderer;
	private Bitmap _bitmap = null;
	private boolean _loading = false;

	public AssetView(final Context context, final Asset asset, final RendererFactory.Renderer renderer,
			final LoadPriority.ContentType contentType, final SignalFactory signalFactory)
	{
		super(context);
		MainApplication.getApplication().getApplicationGraph().inject(this);

		_renderer = renderer;
		_imageView = new ImageView(context);
		addView(_imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		_lifecycleDelegate = new ContentLifecycleDelegate(this, contentType, signalFactory)
		{
			@Override
			protected void onStateChanged()
			{
				updateLoaded();
			}
		};
	}

	private void updateLoaded()
	{
		if (_lifecycleDelegate.isLoadWanted())
		{
			if (_bitmap == null && !_loading)
			{
				_loading = true;
				_executor.execute(new Runnable()
				{
					@Override
					public void run()
					{
						final Bitmap bitmap = _renderer.render();
						_threadUtils.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								_loading = false;
								// The content may have moved away while it was rendered.
								if (bitmap != null && _lifecycleDelegate.isLoadWanted())
								{
									_bitmap = bitmap;
									_imageView.setImageBitmap(bitmap);
									_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.FULLY_READY);
								}
							}
						});
					}
				});
			}
		}
		else if (_bitmap != null)
		{
			_bitmap = null;
			_imageView.setImageBitmap(null);
			_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.NOT_READY);
		}
	}
}
