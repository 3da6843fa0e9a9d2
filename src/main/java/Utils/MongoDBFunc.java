/*
 * Holds one MongoDB client plus a selected database and collection, using the legacy driver API.
 * intializeMongoClient builds the client from the "mongoDbLocation" entry of
 * ReadProperty.dictProjectVar, and mongoDBIntialize then selects a database and collection on it.
 * intializeMongoDB does the same on a client passed in. Insert and update calls take their
 * collection as an argument.
 */
package Utils;

import Launcher.Launcher_2;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientURI;

import org.apache.log4j.Logger;

public class MongoDBFunc {

	private  Logger logger_MongoDBFunc 	= Logger.getLogger(MongoDBFunc.class);

		 MongoClient mongodb;
		 DBCollection dbCollection;
		 DB db;

		public void intializeMongoClient(){

	 		try{

	 			MongoClientURI uri = new MongoClientURI(ReadProperty.dictProjectVar.get("mongoDbLocation").trim()) ;		
	 			// A failure here is only logged, leaving mongodb null; mongoDBIntialize needs it
	 			// set.
	 			mongodb = new MongoClient(uri);
	 		}

	 		catch (Exception e){
	 			logger_MongoDBFunc.error("Initialize Mongo DB Connection Failed. Error is  "+ e.toString());
	 		}

		}

	 	public MongoClient getMongoClient(){

	 		return mongodb;
	 	}

		public void intializeMongoDB(MongoClient mongodb,String strDbName, String strCollectionName){
			
			db = mongodb.getDB(strDbName);
			dbCollection = db.getCollection(strCollectionName);
		}

		public DBCollection getMongoDBCollection(){
			
			return dbCollection;
		}

	 	/**
	 	 * - Select database and collection on the current MongoDB client
	 	 */
	 	public void mongoDBIntialize(String strDbName, String strCollectionName){

	 		db = mongodb.getDB(strDbName);
			dbCollection = db.getCollection(strCollectionName);
	 	}

	 	public DBCollection getDBCollection(DBCollection document){

	 		return document;
	 	}

	 	public void addCollection(BasicDBObject documentDetail, DBCollection collection){

			collection.insert(documentDetail);
		}

		public void updateCollection(BasicDBObject searchQuery, BasicDBObject newDocument,DBCollection collection){

			collection.update(searchQuery, newDocument);
		}

		/**
		 * kill mongo instance
		 * 
		 */
		public void killMongo(){

			// Closes the client held by Launcher_2, not this object's own mongodb field.
			Launcher_2.mongoClient.close();
		}

}
