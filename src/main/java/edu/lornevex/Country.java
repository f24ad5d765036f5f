package edu.lornevex;

import java.util.Properties;
import java.util.Vector;

/**
 * A country of the HelloWorld federation, mirrored through the RTI as the object class Country
 * with the attributes Name and Population.
 */
public class Country extends RTIObject {
    String name;
    String population;

    /**
     * The copy of a discovered country, made by its RTIObjFactory; its values arrive later.
     */
    public Country() {
    }

    public Country(String name, String population) {
        this.name = name;
        this.population = population;
    }

    public void setPopulation(String population) {
        this.population = population;
    }

    /**
     * Only the attributes present in p change.
     */
    public void setAttributes(Properties p) {
        if (p.getProperty("Name") != null)
            name = p.getProperty("Name");
        if (p.getProperty("Population") != null)
            population = p.getProperty("Population");
    }

    /**
     * Both attributes, whatever changeDetection says; one not known yet is left out.
     */
    public Properties getAttributes(boolean changeDetection) {
        Properties p = new Properties();
        if (name != null)
            p.put("Name", name);
        if (population != null)
            p.put("Population", population);
        return p;
    }

    public void reflectAttributes(Vector attributeNames) {
    }

    public String toString() {
        return name + ", population " + population;
    }
}
