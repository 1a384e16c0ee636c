/*
 * Orders CityStdCode objects by cityName with case-sensitive String.compareTo, so "Zurich" sorts
 * before "agra". Passing any other object type fails the cast with a ClassCastException.
 */
package app.garvivex;

import model.CityStdCode;

import java.util.Comparator;

public class ItemComparator implements Comparator
{
    public ItemComparator(PhoneLocatorDatabase phoneLocatorDatabase)
    {
    }

    @Override
    public int compare(Object object1, Object object2)
    {
        CityStdCode city1 = (CityStdCode) object1;
        CityStdCode city2 = (CityStdCode) object2;
        return city1.cityName.compareTo(city2.cityName);
    }
}
