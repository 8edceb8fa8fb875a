/*
 * Data holder for a product's descriptive and usage details plus an int sale price, with getters,
 * setters and a toString. Apart from saleprice, each of its 17 fields also appears in ProductBean
 * with the same name and type. Here no field has an initialiser, so Strings start as null and ints
 * as 0, while ProductBean's Strings mostly start as "".
 */
package com.just.vning.bean;

public class ProductInfo {

    private String prodname;

    /**
     * saleprice is an int, so a fractional price such as 12.5 cannot be held.
     */
    private int saleprice;

    private String packagespec;

    private String comment;

    private String instruse;

    private String approval;

    private String subtypeno;

    private String dosageform;

    private String usetype;

    /**
     * timesday and dose are ints that start at 0, so 0 cannot be told apart from an unset value.
     */
    private int timesday;

    private int dose;

    private String storage;

    private String ingredients;

    private String functions;

    /**
     * These three texts match ProductBean's fields of the same names, but this class has no
     * *_limit counterparts.
     */
    private String reactions;

    private String contraindication;

    private String interaction;

    /**
     * Accessors read and write fields directly with no validation; any String getter on a fresh
     * object returns null.
     */
    public String getProdname() {
        return prodname;
    }

    public void setProdname(String prodname) {
        this.prodname = prodname;
    }

    public int getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(int saleprice) {
        this.saleprice = saleprice;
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

    /**
     * Prints all 17 fields in declaration order, Strings quoted and ints bare; a fresh object
     * shows prodname='null' and saleprice=0.
     */
    @Override
    public String toString() {
        return "ProductInfo{" +
                "prodname='" + prodname + '\'' +
                ", saleprice=" + saleprice +
                ", packagespec='" + packagespec + '\'' +
                ", comment='" + comment + '\'' +
                ", instruse='" + instruse + '\'' +
                ", approval='" + approval + '\'' +
                ", subtypeno='" + subtypeno + '\'' +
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
                '}';
    }
}
