/*
 * Data holder for one product's details: name, packaging, company contact fields, usage and
 * dosage, storage, ingredients, the reactions, contraindication and interaction texts, validity,
 * agency, sale region, verifyflag, batch and order numbers. AppState keeps one instance in memory
 * and stores it as JSON under KEY_PRODUCT. Its loadProduct returns a new instance when the stored
 * JSON fails to parse. Initialisers give most fields a non-null start, so a fresh bean has empty
 * strings and zeros, except the three *_limit fields.
 */
package com.just.vning.bean;

public class ProductBean {

    /**
     * Thirty String fields start as "", so their getters return "" on a fresh bean and need no
     * null check until null is stored through a setter.
     */
    private String prodname = "";
    private String packagespec = "";
    private String comment = "";
    /**
     * corpid and the other int fields (timesday, dose, agencyid, verifyflag) start at 0, so a
     * stored 0 cannot be told apart from an unset value.
     */
    private int corpid = 0;
    private String corpname = "";
    private String address = "";
    private String phone = "";
    private String fax = "";
    private String contacts = "";
    private String connum = "";
    private String website = "";
    private String email = "";
    private String catalog = "";
    private String instruse = "";
    private String approval = "";
    private String subtypeno = "";
    private String cls1 = "";
    private String cls2 = "";
    private String dosageform = "";
    private String usetype = "";
    /**
     * timesday and dose are ints, so a fractional amount such as 0.5 cannot be held.
     */
    private int timesday = 0;
    private int dose = 0;
    private String storage = "";
    private String ingredients = "";
    private String functions = "";
    private String reactions = "";
    private String contraindication = "";
    private String interaction = "";
    /**
     * validdate is kept as text; nothing in this class parses or compares it as a date.
     */
    private String validdate = "";

    /**
     * agencyid and agencyname are set independently; nothing here keeps the two consistent.
     */
    private int agencyid = 0;
    private String agencyname = "";
    /**
     * CheckResult also has a String field named sale_region.
     */
    private String sale_region = "";
    /**
     * verifyflag is an int, not a boolean, and the setter stores any int it receives without a
     * range check.
     */
    private int verifyflag = 0;
    private String batchno = "";
    private String corporderid = "";
    /**
     * The three *_limit fields have no initialiser, so they are null on a fresh bean.
     * AppState.loadProduct's fallback bean therefore has these three as null while every other
     * String is "".
     */
    private String reactions_limit;
    private String contraindication_limit;
    private String interaction_limit;

    /**
     * Accessors read and store fields as they are, with no checks; a setter called with null
     * replaces the "" default, and the getter then returns null.
     */
    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public String getCorporderid() {
        return corporderid;
    }

    public void setCorporderid(String corporderid) {
        this.corporderid = corporderid;
    }

    public String getProdname() {
        return prodname;
    }

    public void setProdname(String prodname) {
        this.prodname = prodname;
    }

    public String getPackagespec() {
        return packagespec;
    }

    public void setPackagespec(String packagespec) {
        this.packagespec = packagespec;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getCorpid() {
        return corpid;
    }

    public void setCorpid(int corpid) {
        this.corpid = corpid;
    }

    public String getCorpname() {
        return corpname;
    }

    public void setCorpname(String corpname) {
        this.corpname = corpname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getConnum() {
        return connum;
    }

    public void setConnum(String connum) {
        this.connum = connum;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getInstruse() {
        return instruse;
    }

    public void setInstruse(String instruse) {
        this.instruse = instruse;
    }

    public String getApproval() {
        return approval;
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }

    public String getSubtypeno() {
        return subtypeno;
    }

    public void setSubtypeno(String subtypeno) {
        this.subtypeno = subtypeno;
    }

    public String getCls1() {
        return cls1;
    }

    public void setCls1(String cls1) {
        this.cls1 = cls1;
    }

    public String getCls2() {
        return cls2;
    }

    public void setCls2(String cls2) {
        this.cls2 = cls2;
    }

    public String getDosageform() {
        return dosageform;
    }

    public void setDosageform(String dosageform) {
        this.dosageform = dosageform;
    }

    public String getUsetype() {
        return usetype;
    }

    public void setUsetype(String usetype) {
        this.usetype = usetype;
    }

    public int getTimesday() {
        return timesday;
    }

    public void setTimesday(int timesday) {
        this.timesday = timesday;
    }

    public int getDose() {
        return dose;
    }

    public void setDose(int dose) {
        this.dose = dose;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getFunctions() {
        return functions;
    }

    public void setFunctions(String functions) {
        this.functions = functions;
    }

    public String getReactions() {
        return reactions;
    }

    public void setReactions(String reactions) {
        this.reactions = reactions;
    }

    public String getContraindication() {
        return contraindication;
    }

    public void setContraindication(String contraindication) {
        this.contraindication = contraindication;
    }

    public String getInteraction() {
        return interaction;
    }

    public void setInteraction(String interaction) {
        this.interaction = interaction;
    }

    public String getValiddate() {
        return validdate;
    }

    public void setValiddate(String validdate) {
        this.validdate = validdate;
    }

    public int getAgencyid() {
        return agencyid;
    }

    public void setAgencyid(int agencyid) {
        this.agencyid = agencyid;
    }

    public String getAgencyname() {
        return agencyname;
    }

    public void setAgencyname(String agencyname) {
        this.agencyname = agencyname;
    }

    public String getSale_region() {
        return sale_region;
    }

    public void setSale_region(String sale_region) {
        this.sale_region = sale_region;
    }

    public int getVerifyflag() {
        return verifyflag;
    }

    public void setVerifyflag(int verifyflag) {
        this.verifyflag = verifyflag;
    }

    public String getReactions_limit() {
        return reactions_limit;
    }

    public void setReactions_limit(String reactions_limit) {
        this.reactions_limit = reactions_limit;
    }

    public String getContraindication_limit() {
        return contraindication_limit;
    }

    public void setContraindication_limit(String contraindication_limit) {
        this.contraindication_limit = contraindication_limit;
    }

    public String getInteraction_limit() {
        return interaction_limit;
    }

    public void setInteraction_limit(String interaction_limit) {
        this.interaction_limit = interaction_limit;
    }

    /**
     * Lists all 38 fields in declaration order, quoting Strings but not ints. A fresh bean prints
     * prodname='' and corpid=0, but reactions_limit='null' because that field starts null.
     */
    @Override
    public String toString() {
        return "ProductBean{" +
                "prodname='" + prodname + '\'' +
                ", packagespec='" + packagespec + '\'' +
                ", comment='" + comment + '\'' +
                ", corpid=" + corpid +
                ", corpname='" + corpname + '\'' +
                ", address='" + address + '\'' +
                ", phone='" + phone + '\'' +
                ", fax='" + fax + '\'' +
                ", contacts='" + contacts + '\'' +
                ", connum='" + connum + '\'' +
                ", website='" + website + '\'' +
                ", email='" + email + '\'' +
                ", catalog='" + catalog + '\'' +
                ", instruse='" + instruse + '\'' +
                ", approval='" + approval + '\'' +
                ", subtypeno='" + subtypeno + '\'' +
                ", cls1='" + cls1 + '\'' +
                ", cls2='" + cls2 + '\'' +
                ", dosageform='" + dosageform + '\'' +
                ", usetype='" + usetype + '\'' +
                ", timesday=" + timesday +
                ", dose=" + dose +
                ", storage='" + storage + '\'' +
                ", ingredients='" + ingredients + '\'' +
                ", functions='" + functions + '\'' +
                ", reactions='" + reactions + '\'' +
                ", contraindication='" + contraindication + '\'' +
                ", interaction='" + interaction + '\'' +
                ", validdate='" + validdate + '\'' +
                ", agencyid=" + agencyid +
                ", agencyname='" + agencyname + '\'' +
                ", sale_region='" + sale_region + '\'' +
                ", verifyflag=" + verifyflag +
                ", batchno='" + batchno + '\'' +
                ", corporderid='" + corporderid + '\'' +
                ", reactions_limit='" + reactions_limit + '\'' +
                ", contraindication_limit='" + contraindication_limit + '\'' +
                ", interaction_limit='" + interaction_limit + '\'' +
                '}';
    }
}
