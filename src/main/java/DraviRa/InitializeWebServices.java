/*
 * Builds a Report for a scenario and keeps it in the shared Launcher_2.dicIntialReport map under
 * one fixed key, so each new instance replaces the report that the static getter returns.
 */
package DraviRa;

import Launcher.Launcher_2;

import Reporter.Report;

public class InitializeWebServices {
	
	private Report reporter;
	
	public InitializeWebServices(String scenario)
	{	
		//Create instance of Report class for WebService 
		reporter= new Report(scenario);
		if(Launcher_2.dicIntialReport.containsKey("intialReport"))
			Launcher_2.dicIntialReport.remove("intialReport");
		Launcher_2.dicIntialReport.put("intialReport", reporter);
	}
	
	public static Report getReporterInitial()
	{
		return Launcher_2.dicIntialReport.get("intialReport");
	}


}
