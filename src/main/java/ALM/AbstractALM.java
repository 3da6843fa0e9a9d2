/*
 * Logs webservice errors at debug level through a logger created lazily for the runtime subclass.
 */
package ALM;

import org.apache.log4j.Logger;

public abstract class AbstractALM
{
	public Logger cat;

	public Logger getLogger(Class<?> cName)
	{
		return Logger.getLogger(cName);
	}
	public void errorHandler(Throwable throwable)
	{
		String error = new StringBuilder("Webservice Error: ")
				.append(throwable.getCause()).append(" ").append(throwable.getMessage()).toString();
		// The logger is built only on the first error, and only if none was assigned.
		if (cat == null)
		{
			cat = getLogger(getClass());
		}
		cat.debug(error);		
	}
}
