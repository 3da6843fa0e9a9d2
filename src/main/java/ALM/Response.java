package ALM;

import java.util.List;
import java.util.Map;

public class Response {
	public int getStatusCode() { return 0; }
	public Map<String, List<String>> getResponseHeaders() { return null; }
	public Exception getFailure() { return null; }
}
