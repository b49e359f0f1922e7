package crypto.oids;

import org.bouncycastle.asn1.q_2;

public interface OidConstants {

    q_2 primaryOid = new q_2("");

    q_2 secondaryOid = new q_2("");

    q_2 tertiaryOid = new q_2("");

    q_2 quaternaryOid = new q_2("");

    q_2 quinaryOid = new q_2("");
}
