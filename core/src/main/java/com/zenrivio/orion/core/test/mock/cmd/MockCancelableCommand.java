/*
 * Cancelable command whose terminate returns a preset result, true unless the test changes it.
 */
package com.zenrivio.orion.core.test.mock.cmd;

import com.zenrivio.orion.core.cmd.Cancelable;

public class MockCancelableCommand extends CommandAdapter implements Cancelable
{
	private boolean terminateResult = true;

	public boolean isTerminateResult()
	{
		return terminateResult;
	}

	public void setTerminateResult(boolean terminateResult)
	{
		this.terminateResult = terminateResult;
	}

	@Override
	public boolean terminate()
	{
		// Nothing is stopped; only the flag is reported.
		return terminateResult;
	}
}
