/*
 * Stands in for the MongoDB server of the dashboard (property mongoDbLocation): mongo-java-server
 * with its in-memory backend, on the loopback address. Data lives as long as the process.
 */
package MongoDB;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoServerStandIn {

	public static MongoServer start(int port) {
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("127.0.0.1", port);
		return server;
	}

	/**
	 * @param args - the port (default 27017)
	 */
	public static void main(String[] args) throws InterruptedException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 27017);
		Thread.currentThread().join();
	}
}
