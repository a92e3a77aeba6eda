package keys;

import java.util.Enumeration;

import asn1.Asn1Base;
import asn1.Asn1Collection;
import asn1.Asn1Object;
import asn1.Asn1Value;
import asn1.EncodingVector;
import asn1.VectorSequence;
import crypto.KeyMaterial;

/**
 * A sequence of two values.
 * 
 */
public class KeyPairSequence extends Asn1Base
{
	Asn1Value	first;
	Asn1Value	second;

	/**
	 * Construct
	 * @param seq Sequence
	 */
	public KeyPairSequence(Asn1Collection seq)
	{
		// Only the first two elements are read. Fewer than two throws NoSuchElementException, and
		// extra elements are ignored.
		Enumeration e = seq.getObjects();

		first = (Asn1Value) e.nextElement();
		second = (Asn1Value) e.nextElement();
	}

	@Override
	public Asn1Object toAsn1Primitive()
	{
		EncodingVector v = new EncodingVector();

		// Written in the same order the constructor reads them.
		v.add(first); 
		v.add(second);

		return new VectorSequence(v);
	}

	/**
	 * Get the second key
	 * @return Key
	 */
	public KeyMaterial getSecondKey()
	{
		return second.getValue();
	}

	/**
	 * Get the first key
	 * @return Key
	 */
	public KeyMaterial getFirstKey()
	{
		return first.getValue();
	}
}
