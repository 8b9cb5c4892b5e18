package de.priretia.emag.foliomodel;

import java.util.ArrayList;
import java.util.List;

public class MultiStateOverlay extends Overlay
{
	public final List<State> states = new ArrayList<State>();
	/** Plays the states as a slideshow once the overlay is in view and focused, after the delay (ms). */
	public boolean autoStart;
	public int autoStartDelay;

	public MultiStateOverlay(String id)
	{
		super(id);
	}

	/**
	 * One state of the overlay: the overlays shown while it is the current state.
	 */
	public static class State
	{
		public String id;
		public final List<Overlay> overlays = new ArrayList<Overlay>();

		public State(String id)
		{
			this.id = id;
		}
	}
}
