/*
 * First-in, first-out queue of hand animations: addAnimation appends at the tail and next removes
 * and returns the head, so animations play in the order they were added.
 */
package nz.ac.rendatix.cs.animations;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/*
 * An iterator implementation for the hand animations
 */
public class PokerAnimationsIterator implements Iterator<PokerAnimation> {

	Queue<PokerAnimation> _animations;
	
	
	public PokerAnimationsIterator() {
		_animations = new LinkedList<PokerAnimation>();
	}
	
	public void addAnimation(PokerAnimation animation) {
		this._animations.add(animation);
	}

	@Override
	public boolean hasNext() {
		return (!this._animations.isEmpty());
	}

	@Override
	public PokerAnimation next() {
		// poll removes the head and returns null once the queue is empty, so callers check hasNext
		// first.
		return this._animations.poll();
	}

	@Override
	public void remove() {
	}

}
