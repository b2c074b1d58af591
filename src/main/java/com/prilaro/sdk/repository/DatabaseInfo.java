package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.AbstractObject;

/**
 * Reports schema and procedures info.
 *
 */
public class DatabaseInfo extends AbstractObject
{
  /**
   * There are no setters, so each field is fixed by the constructor and may be null.
   */
  private String schemaVersion;

  private String proceduresVersion;

  private String databaseProductVersion;

  private String driverName;

  private String driverVersion;

  /**
   * Default constructor.
   *  
   */
  public DatabaseInfo()
  {
    super();
  }

  /**
   * Constructor to initialize database info.
   * 
   * @param schemaVersion version of the schema
   * @param proceduresVersion version of the procedures
   * @param driverName name of the driver
   * @param driverVersion version of the driver
   * @param databaseProductVersion version of the database product
   * 
   */
  public DatabaseInfo(String schemaVersion,
                      String proceduresVersion,
                      String driverName,
                      String driverVersion,
                      String databaseProductVersion)
  {
    // Runs the no-arg constructor first, then assigns the fields. The database product version is
    // the last argument, after the driver fields, not in declaration order.
    this();
    this.schemaVersion = schemaVersion;
    this.proceduresVersion = proceduresVersion;
    this.driverName = driverName;
    this.driverVersion = driverVersion;
    this.databaseProductVersion = databaseProductVersion;
  }

  /**
   * Returns the schema version information.
   * 
   * @return String representing the schema version.
   */
  public String getSchemaVersion()
  {
    return schemaVersion;
  }

  /**
   * Returns the procedures version information.
   * 
   * @return String representing the procedures version.
   */
  public String getProceduresVersion()
  {
    return proceduresVersion;
  }

  /**
   * Returns the product version information of the 
   * database in which this installation is running.
   * 
   * @return String representing the database product version.
   */
  public String getDatabaseProductVersion()
  {
    return this.databaseProductVersion;
  }

  /**
   * Returns the driver name of the database in which this 
   * installation is running.
   * 
   * @return String the driver name of the database.
   */
  public String getDriverName()
  {
    return this.driverName;
  }

  /**
   * Returns the driver version of the database in which 
   * this installation is running.
   * 
   * @return String the driver version of the database.
   */
  public String getDriverVersion()
  {
    return this.driverVersion;
  }

  /**
   * Returns the schema and procedures versions as display text.
   * 
   * @return String that contains the schema and procedures versions.
   */
  public String toString()
  {
    // Reports only the schema and procedures versions; the driver and product fields are left out.
    // A null field prints as "null", e.g. "Schema Version: 5\nProcedures Version: null\n".
    StringBuffer s = new StringBuffer();
    s.append("Schema Version: ").append(
        (schemaVersion != null) ? schemaVersion : "null")
        .append("\n");
    s.append("Procedures Version: ").append(
        (proceduresVersion != null) ? proceduresVersion : "null")
        .append("\n");
    return s.toString();
  }

}
