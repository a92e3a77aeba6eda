package keys;

import asn1.Oid;

/**
 * Oiw Algorithm Identifiers.
 *
 */
public interface OiwOids
{
   /** Oid: 1.3.14.3.2.2 */
   public static final Oid oiwAlgId2 = new Oid("1.3.14.3.2.2");

   /** Oid: 1.3.14.3.2.3 */
   public static final Oid oiwAlgId3 = new Oid("1.3.14.3.2.3");

   /** Oid: 1.3.14.3.2.4 */
   public static final Oid oiwAlgId4 = new Oid("1.3.14.3.2.4");

   /** Oid: 1.3.14.3.2.6 */
   public static final Oid oiwAlgId6 = new Oid("1.3.14.3.2.6");

   /** Oid: 1.3.14.3.2.7 */
   public static final Oid oiwAlgId7 = new Oid("1.3.14.3.2.7");

   /** Oid: 1.3.14.3.2.8 */
   public static final Oid oiwAlgId8 = new Oid("1.3.14.3.2.8");

   /** Oid: 1.3.14.3.2.9 */
   public static final Oid oiwAlgId9 = new Oid("1.3.14.3.2.9");

   /** Oid: 1.3.14.3.2.17 */
   public static final Oid oiwAlgId17 = new Oid("1.3.14.3.2.17");

   /** Oid: 1.3.14.3.2.26 */
   public static final Oid oiwAlgId26 = new Oid("1.3.14.3.2.26");

   /** Oid: 1.3.14.3.2.27 */
   public static final Oid oiwAlgId27 = new Oid("1.3.14.3.2.27");

   /** Oid: 1.3.14.3.2.29 */
   public static final Oid oiwAlgId29 = new Oid("1.3.14.3.2.29");

   /** Oid: 1.3.14.7.2.1.1 */
   public static final Oid ieeeAlgId2_1_1 = new Oid("1.3.14.7.2.1.1");
}
