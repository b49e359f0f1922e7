/*
 * Declares five ASN.1 object identifier constants, which are implicitly public static final and
 * created once when the interface is loaded.
 */
package crypto.oids;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {

    ASN1ObjectIdentifier primaryOid = new ASN1ObjectIdentifier("");

    ASN1ObjectIdentifier secondaryOid = new ASN1ObjectIdentifier("");

    ASN1ObjectIdentifier tertiaryOid = new ASN1ObjectIdentifier("");

    ASN1ObjectIdentifier quaternaryOid = new ASN1ObjectIdentifier("");

    ASN1ObjectIdentifier quinaryOid = new ASN1ObjectIdentifier("");
}
