/*
 * Starts a command asynchronously through InvokeMvcCommandAction on a private CommandInvoker. It
 * then polls GetAsyncMvcCommandStatusAction by the returned uid while the command runs, once after
 * it finishes, and again afterwards. A static latch holds WaitingCommand inside invoke until the
 * test counts it down, so the first poll is sure to see it running. The command's future is
 * awaited before the next poll, so the finished state is fixed rather than racing the poll. The
 * invoker is stopped in finally whatever the outcome.
 */
package com.zenrivio.orion.core.cmd.mvc;

import com.zenrivio.orion.core.OrionCore;
import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.cmd.CommandInvoker;
import com.zenrivio.orion.core.cmd.commands.Cancel;
import com.zenrivio.orion.core.test.mock.cmd.SingletonCommandFactory;
import com.zenrivio.orion.core.test.mock.cmd.mvc.MvcCommandAdapter;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import junit.framework.TestCase;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * A command started with executeCommand.do?async=true reports its status by uid: still running
 * (no response yet) while it runs, answered once it has finished, then unknown (404); cancelling
 * it then answers false.
 */
public class GetAsyncMvcCommandStatusActionTest extends TestCase
{
	/**
	 * Static, because the invoker creates WaitingCommand from its class, and the test has no other
	 * way to reach that instance.
	 */
	static final CountDownLatch s_release = new CountDownLatch(1);

	/** Runs until the test releases it. */
	public static class WaitingCommand extends MvcCommandAdapter
	{
		public Object invoke() throws Exception
		{
			// await returns true when released and false after ten seconds, so the command always
			// ends and its response is that flag.
			return s_release.await(10, TimeUnit.SECONDS);
		}
	}

	public void testStatusWhileRunningAndOnceFinished() throws Exception
	{
		CommandInvoker invoker = new CommandInvoker();
		invoker.setResource(OrionCore.getResource());
		invoker.startCommandInvoker();
		invoker.register("test.wait", WaitingCommand.class);
		OrionUser user = new OrionUser("tester", null);
		try
		{
			InvokeMvcCommandAction start = new InvokeMvcCommandAction();
			start.setInvoker(invoker);
			start.setUser(user);
			start.setCommandId("test.wait");
			start.setAsync(true);
			MockHttpServletResponse started = new MockHttpServletResponse();
			start.execute(new MockHttpServletRequest(), started).respond(new MockHttpServletRequest(), started);
			// The only async command started, so its uid is at index 0.
			String uid = invoker.getAsyncCommandInfoUID().get(0);
			assertTrue(started.getContentAsString().contains(uid));

			MockHttpServletResponse running = poll(user, uid);
			assertEquals(200, running.getStatus());
			// While the command runs, the status still answers 200, with no response in it.
			assertTrue(running.getContentAsString(), running.getContentAsString().contains("response : null"));
			assertNotNull(start.getStatus(uid));

			s_release.countDown();
			// Waits on the command's future, so the polls below run only after it has finished.
			start.getStatus(uid).getFuture().get();
			assertEquals(200, poll(user, uid).getStatus());
			// The finished poll hands out the response once and then drops the status, so the next
			// poll for the uid answers 404.
			assertNull(start.getStatus(uid));
			assertEquals(404, poll(user, uid).getStatus());

			Cancel cancel = new Cancel();
			cancel.setCommandInvoker(invoker);
			// Cancel is registered with this invoker, so it looks the uid up there.
			invoker.register(new SingletonCommandFactory("core.cancel", cancel));
			OrionUser admin = new OrionUser("admin", null);
			admin.setAdmin(true);
			// The uid is no longer known, so cancelling it as an admin answers FALSE.
			assertEquals(Boolean.FALSE, invoker.invoke("core.cancel", Collections.singletonMap("UID", uid), admin));
		}
		finally
		{
			invoker.stopCommandInvoker();
		}
	}

	private static MockHttpServletResponse poll(OrionUser user, String uid) throws Exception
	{
		// A new action per poll; only the user and uid carry over between polls.
		GetAsyncMvcCommandStatusAction action = new GetAsyncMvcCommandStatusAction();
		action.setUser(user);
		action.setUid(uid);
		MockHttpServletRequest request = new MockHttpServletRequest();
		MockHttpServletResponse response = new MockHttpServletResponse();
		action.execute(request, response).respond(request, response);
		return response;
	}
}
