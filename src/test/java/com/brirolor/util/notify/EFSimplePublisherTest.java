/*
 * Checks that the publisher still reaches the subscriber registered next when a subscriber is
 * removed while notify is running. The removal here is made by the first subscription's event
 * filter. The latch waits up to ten seconds, so the check also passes if delivery happens on
 * another thread.
 */
package com.brirolor.util.notify;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class EFSimplePublisherTest
{
	/** A tool window that closes while an event goes out must not cost the next subscriber it. */
	@Test
	public void subscriberRemovedDuringNotifyDoesNotSkipTheNext() throws Exception
	{
		final EFSimplePublisher tPublisher = new EFSimplePublisher();
		final EFSubscriberIntf tClosing = new EFSubscriberIntf()
		{
			public void update(EFEvent tEvent) {}
		};
		final CountDownLatch tReceived = new CountDownLatch(1);
		tPublisher.add(tClosing, new EFEvent(1060)
		{
			public boolean matchesEventInfo(EFEvent tEvent)
			{
				// The removal happens inside matchesEventInfo, which the test expects notify to
				// call for this subscription while it walks the list.
				tPublisher.remove(tClosing);
				return super.matchesEventInfo(tEvent);
			}
		});
		tPublisher.add(new EFSubscriberIntf()
		{
			public void update(EFEvent tEvent) { tReceived.countDown(); }
		}, new EFEvent(1060));

		tPublisher.notify(new EFEvent(1060));
		assertTrue(tReceived.await(10, TimeUnit.SECONDS));
	}
}
