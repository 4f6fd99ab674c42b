/*
 * Stand-in for the vehicle database's brand code (vinlink entity).
 */
package se.autocom.vinlink.entity;

public enum BrandCodeType
{
	VW, SKODA, VOLVO
}
